/*
 * Integer attribute resource ids exposed as named static constants, so code can refer to
 * attributes such as font, fast-scroll drawables and RecyclerView layout options by name.
 */
package app.resource.attrs;

/**
 * attr file id
 */
public abstract class AttrIds {

    public static final int alpha = 2130968620;
    public static final int fastScrollEnabled = 2130969030;
    public static final int fastScrollHorizontalThumbDrawable = 2130969031;
    public static final int fastScrollHorizontalTrackDrawable = 2130969032;
    public static final int fastScrollVerticalThumbDrawable = 2130969033;
    public static final int fastScrollVerticalTrackDrawable = 2130969034;
    public static final int font = 2130969081;
    public static final int fontProviderAuthority = 2130969083;
    public static final int fontProviderCerts = 2130969084;
    public static final int fontProviderFetchStrategy = 2130969085;
    public static final int fontProviderFetchTimeout = 2130969086;
    public static final int fontProviderPackage = 2130969087;
    public static final int fontProviderQuery = 2130969088;
    public static final int fontStyle = 2130969090;
    public static final int fontVariationSettings = 2130969091;
    public static final int fontWeight = 2130969092;
    public static final int layoutManager = 2130969193;
    /**
     * Assigned in the static initializer below, so this is not a constant variable: it cannot
     * appear in a switch case label or an annotation value, and its value is fixed only when the
     * class is initialized.
     */
    public static final int recyclerViewStyle;
    public static final int reverseLayout = 2130969500;
    public static final int spanCount = 2130969550;
    public static final int stackFromEnd = 2130969626;
    public static final int ttcIndex = 2130969839;

    static {
        recyclerViewStyle = 2130969495;
    }
}
