package game;

/** Screen description taken by MenuScreen's constructor, which does not use it.*/
public final class ScreenInfo {
}
