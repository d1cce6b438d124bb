package app.capture;

/**
 * The soft keyboard's height and the root view's size it was measured in. An empty one is not
 * visible.
 */
public class KeyboardInfo {

    private final boolean visible;
    private final int keyboardHeight;
    private final int height;
    private final int width;

    private KeyboardInfo(boolean visible, int keyboardHeight, int height, int width) {
        this.visible = visible;
        this.keyboardHeight = keyboardHeight;
        this.height = height;
        this.width = width;
    }

    public static KeyboardInfo create(int keyboardHeight, int height, int width) {
        return new KeyboardInfo(true, keyboardHeight, height, width);
    }

    public static KeyboardInfo empty() {
        return new KeyboardInfo(false, 0, 0, 0);
    }

    public boolean isVisible() {
        return visible;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
