// Stand-in for Minecraft's Vec3i: an immutable integer 3D vector.
package net.minecraft.core;

public class Vec3i implements Comparable<Vec3i> {
    public static final Vec3i ZERO = new Vec3i(0, 0, 0);

    protected int x;
    protected int y;
    protected int z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public double distSqr(Vec3i other) {
        double dx = x - other.getX();
        double dy = y - other.getY();
        double dz = z - other.getZ();
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean closerThan(Vec3i other, double distance) {
        return distSqr(other) < distance * distance;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Vec3i v)) {
            return false;
        }
        return x == v.getX() && y == v.getY() && z == v.getZ();
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public int compareTo(Vec3i o) {
        if (y != o.getY()) {
            return Integer.compare(y, o.getY());
        }
        if (z != o.getZ()) {
            return Integer.compare(z, o.getZ());
        }
        return Integer.compare(x, o.getX());
    }

    @Override
    public String toString() {
        // Prints "[x, y, z]". Minecraft's Vec3i prints x, y and z as named fields through a
        // toString helper, so text that reads these strings sees a different form.
        return "[" + x + ", " + y + ", " + z + "]";
    }
}
