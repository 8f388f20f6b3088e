package yc.game.hymq.mm;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
