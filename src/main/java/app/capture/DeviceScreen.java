package app.capture;

import pro.userx.server.model.request.DeviceScreenType;

/**
 * One screen shown on the device: identifier, title, class name, type and the system tick when it
 * was recorded. Only the manual and replaceWithPrevious flags can change after construction.
 */
public class DeviceScreen {

    private String identifier;
    private String title;
    private String className;
    private DeviceScreenType type;
    private DeviceScreen backgroundScreen;
    private long systemTick;
    private boolean replaceWithPrevious = false;
    private boolean manual = false;

    public DeviceScreen(String identifier, String title, String className, DeviceScreenType type, long systemTick) {
        this.identifier = identifier;
        this.title = title;
        this.className = className;
        this.type = type;
        this.systemTick = systemTick;
    }

    /**
     * backgroundScreen links to the screen beneath, which can form a chain; the other constructor
     * leaves it null.
     */
    public DeviceScreen(String identifier, String title, String className, DeviceScreenType type, DeviceScreen backgroundScreen, long systemTick) {
        this.identifier = identifier;
        this.title = title;
        this.className = className;
        this.type = type;
        this.backgroundScreen = backgroundScreen;
        this.systemTick = systemTick;
    }

    public DeviceScreen getBackgroundScreen() {
        return backgroundScreen;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public String getClassName() {
        return className;
    }

    public void setReplaceWithPrevious(boolean replaceWithPrevious) {
        this.replaceWithPrevious = replaceWithPrevious;
    }

    public String getIdentifier() {
        return identifier;
    }

    public long getSystemTick() {
        return systemTick;
    }

    public String getTitle() {
        return title;
    }

    public DeviceScreenType getType() {
        return type;
    }

    public boolean isManual() {
        return manual;
    }

    @Override
    public String toString() {
        // The nested backgroundScreen is printed through its own toString, so the output grows
        // with the length of the chain.
        return "DeviceScreenHolder{" +
                "identifier='" + identifier + '\'' +
                ", title='" + title + '\'' +
                ", className='" + className + '\'' +
                ", type=" + type +
                ", backgroundScreen=" + backgroundScreen +
                ", systemTick=" + systemTick +
                ", replaceWithPrevious=" + replaceWithPrevious +
                ", manual=" + manual +
                '}';
    }
}
