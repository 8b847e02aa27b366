/*
 * Holds one crop preset: a display label, a width-to-height ratio as a boxed Float, and an icon
 * drawable resource id, each readable through getters.
 */
package h.k.a.k.t.crop;

public class CropRatio {
    public String label;
    public Float ratio;
    public int iconRes;

    public CropRatio(String label, Float ratio, int iconRes, int originalIconRes) {
        this.label = label;
        this.ratio = ratio;
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Float getRatio() {
        return ratio;
    }

    public String getLabel() {
        return label;
    }

    public void setSelected(boolean selected) {

    }
}
