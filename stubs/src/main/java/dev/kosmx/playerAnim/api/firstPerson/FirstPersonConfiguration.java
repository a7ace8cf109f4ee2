// Stand-in for playerAnimator's FirstPersonConfiguration: which arms and items show in first person.
package dev.kosmx.playerAnim.api.firstPerson;

/**
 * Flags can only be set here; playerAnimator's class also has a getter for each.
 */
public class FirstPersonConfiguration {
    private boolean showRightArm;
    private boolean showLeftArm;
    private boolean showRightItem = true;
    private boolean showLeftItem = true;

    public FirstPersonConfiguration setShowRightArm(boolean showRightArm) {
        this.showRightArm = showRightArm;
        return this;
    }

    public FirstPersonConfiguration setShowLeftArm(boolean showLeftArm) {
        this.showLeftArm = showLeftArm;
        return this;
    }

    public FirstPersonConfiguration setShowRightItem(boolean showRightItem) {
        this.showRightItem = showRightItem;
        return this;
    }

    public FirstPersonConfiguration setShowLeftItem(boolean showLeftItem) {
        this.showLeftItem = showLeftItem;
        return this;
    }
}
