package app.capture;

import pro.userx.Bounds;

/**
 * Describes a hit view: a dotted class path, the simple class name, a title, flags, bounds and the
 * index within its parent.
 */
public class NativeViewInfo {

    private String treePath;
    private String className;
    private String title;
    private boolean unresponsive;
    private boolean insideDynamicList;
    private Bounds bounds;
    private int viewIndex;

    public NativeViewInfo(
            String treePath,
            String className,
            String title,
            boolean unresponsive,
            boolean insideDynamicList,
            Bounds bounds,
            int viewIndex) {
        this.treePath = treePath;
        this.className = className;
        this.title = title;
        this.unresponsive = unresponsive;
        this.insideDynamicList = insideDynamicList;
        this.bounds = bounds;
        this.viewIndex = viewIndex;
    }


    /**
     * Returned whenever no view is found or a lookup fails. It is marked unresponsive, with index
     * -1, empty strings and default bounds.
     */
    public static NativeViewInfo empty() {
        return new NativeViewInfo("",
                "",
                "",
                true,
                false,
                new Bounds(),
                -1);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClassName() {
        return className;
    }

    public String getTitle() {
        return title;
    }

    public boolean isInsideDynamicList() {
        return insideDynamicList;
    }

    public boolean isUnresponsive() {
        return unresponsive;
    }

    /**
     * Includes the title as-is, so logging this prints on-screen text or resource names.
     */
    @Override
    public String toString() {
        return "NativeViewInfo{" +
                "viewTreePath='" + treePath + '\'' +
                ", viewClassName='" + className + '\'' +
                ", viewTitle='" + title + '\'' +
                ", unresponsive=" + unresponsive +
                ", insideDynamicList=" + insideDynamicList +
                ", bounds=" + bounds +
                ", viewIndex=" + viewIndex +
                '}';
    }
}
