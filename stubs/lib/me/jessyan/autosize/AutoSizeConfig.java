// Stand-in for AndroidAutoSize's AutoSizeConfig (me.jessyan.autosize), written for this app from its
// callers: only the members this app calls. It is not the library itself and adapts no screen sizes.
package me.jessyan.autosize;

/**
 * Holds the exclude-font-scale setting and nothing else.
 */
public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private boolean excludeFontScale;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        // Nothing here reads this flag, whereas AndroidAutoSize then ignores the system font
        // scale.
        this.excludeFontScale = excludeFontScale;
        return this;
    }
}
