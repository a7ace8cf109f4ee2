// Stand-in for the mod loader's mixin logger: warnings and errors go to standard error.
package standin.mixin;

import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;

/**
 * Prints Mixin's warnings and errors (a mixin that failed to apply, a target loaded too early)
 * to standard error; quieter levels are dropped so standard output stays the game's.
 */
public class StandinMixinLogger extends LoggerAdapterAbstract {

    public StandinMixinLogger(String name) {
        super(name);
    }

    @Override
    public String getType() {
        return "Standin stderr logger";
    }

    private static boolean shown(Level level) {
        return level == Level.FATAL || level == Level.ERROR || level == Level.WARN;
    }

    @Override
    public void catching(Level level, Throwable t) {
        if (shown(level)) {
            MixinAgent.report(level + " caught " + t, t);
        }
    }

    @Override
    public void log(Level level, String message, Object... params) {
        if (shown(level)) {
            FormattedMessage formatted = new FormattedMessage(message, params);
            MixinAgent.report(level + " " + formatted.getMessage(), formatted.hasThrowable() ? formatted.getThrowable() : null);
        }
    }

    @Override
    public void log(Level level, String message, Throwable t) {
        if (shown(level)) {
            MixinAgent.report(level + " " + message, t);
        }
    }

    @Override
    public <T extends Throwable> T throwing(T t) {
        // Log4j's throwing logs the throwable at ERROR; here it is returned with no report.
        return t;
    }
}
