/*
 * Caches the pixel sizes of a fixed list of dimension resources in one int array. The ids table
 * and the Type enum each hold 108 entries in the same order. Because of this, Type.ordinal() is
 * the index of the same dimension in both ids and values. init must be called once after
 * construction to read the sizes. Until then getSizes returns null.
 */
package photo.engine.blink;

import android.content.Context;

public class Dimensions {
    /**
     * The context whose resources init reads. It is kept from the constructor because the sizes
     * are loaded later, not when the object is built.
     */
    private Context context;
    /**
     * Pixel sizes parallel to ids. Entry i is the resolved size of ids[i].
     */
    private int[] values;

    /**
     * Public and mutable. init sizes values from the length this array has when init runs, so any
     * change must keep it aligned with Type.
     */
    public int[] ids = {
        // from dimens.xml
        R.dimen.textSize,
        R.dimen.textSizeSmall,
        R.dimen.touchMinDistance,
        R.dimen.strokeWidth,

        R.dimen.buttonWidth,
        R.dimen.buttonHeight,

        R.dimen.imagePickerItemHeight,
        R.dimen.imagePickerTextMargin,
        R.dimen.imagePickerCheckerRadius,
        R.dimen.imagePickerThumbnailSpacing,
        R.dimen.imagePickerThumbnailResolution,

        R.dimen.confirmTextMargin,
        R.dimen.confirmItemGlyphMargin,
        R.dimen.confirmItemTextMargin,

        R.dimen.panelItemWidth,

        R.dimen.panelItemHeightSmall,
        R.dimen.panelItemGlyphMarginSmall,
        R.dimen.panelItemRectMarginSmall,
        R.dimen.panelItemTextMarginSmall,
        R.dimen.panelItemSubRectMarginSmall,
        R.dimen.panelItemSubTextMarginSmall,

        R.dimen.panelItemHeightMedium,

        R.dimen.panelItemHeightLarge,
        R.dimen.panelItemGlyphMarginLarge,
        R.dimen.panelItemRectMarginLarge,
        R.dimen.panelItemTextMarginLarge,
        R.dimen.panelItemApplyMargin,
        R.dimen.panelItemApplyRadius,

        R.dimen.panelIndicatorWidth,
        R.dimen.panelIndicatorSpotWidth,
        R.dimen.panelIndicatorMinHeight,

        R.dimen.optionsTop,
        R.dimen.optionsHeight,
        R.dimen.optionsItemLeft,
        R.dimen.optionsItemTop,
        R.dimen.optionsItemRight,
        R.dimen.optionsItemHeight,
        R.dimen.optionsItemExtension,

        R.dimen.optionsSwitchLeft,
        R.dimen.optionsSwitchWidth,
        R.dimen.optionsSwitchRadius,

        R.dimen.optionsSliderLeft,
        R.dimen.optionsSliderWidth,

        R.dimen.previewDividerSpot,
        R.dimen.previewDividerAutoScrollAmount,
        R.dimen.previewCropMargin,
        R.dimen.previewCropMenuMargin,
        R.dimen.previewCropGridSpacing,
        R.dimen.previewFlipDistance,

        R.dimen.selectorScreenMargin,
        R.dimen.selectorPanelSpacing,
        R.dimen.selectorWidth,
        R.dimen.selectorHeight,
        R.dimen.selectorOuterMargin,
        R.dimen.selectorInnerMargin,
        R.dimen.selectorScrollbarHeight,
        R.dimen.selectorIndicatorRadius,

        R.dimen.circularProgressBarThickness,
        R.dimen.progressBarHeight,

        R.dimen.bannerHeight,

        R.dimen.adjustmentsPanelItemWidth,
        R.dimen.layersPanelItemWidth,

        R.dimen.panelLeftMargin,
        R.dimen.panelRightMargin,

        R.dimen.panelComboBoxLeft,
        R.dimen.panelComboBoxWidth,
        R.dimen.panelComboBoxHeight,
        R.dimen.panelComboBoxHeightExpanded,
        R.dimen.panelComboBoxTextMargin,
        R.dimen.panelComboBoxArrowMargin,
        R.dimen.panelComboBoxArrowSize,
        R.dimen.panelComboBoxLeftSmall,
        R.dimen.panelComboBoxWidthSmall,
        R.dimen.panelComboBoxWidthBlend,

        R.dimen.panelSliderLeft,
        R.dimen.panelSliderWidth,
        R.dimen.panelSliderHeight,
        R.dimen.panelSliderIndicatorSize,

        R.dimen.panelCheckBoxWidth,
        R.dimen.panelRadioButtonWidth,

        R.dimen.panelOpacityButtonWidth,
        R.dimen.panelOpacityRectMargin,
        R.dimen.panelOpacityRectWidth,
        R.dimen.panelOpacityRectHeight,
        R.dimen.panelOpacitySliderWidth,

        R.dimen.panelCurveEditorSize,
        R.dimen.panelCurveEditorPointSize,
        R.dimen.panelCurveEditorPointDistance,
        R.dimen.panelCurveEditorPointInterval,

        R.dimen.panelColorPickerSize,
        R.dimen.panelColorPickerGradientSize,
        R.dimen.panelColorPickerPointSize,

        R.dimen.panelColorSliderLeft,
        R.dimen.panelColorSliderWidth,
        R.dimen.panelColorSliderGradientWidth,

        R.dimen.panelGlyphButtonSize,
        R.dimen.panelColorViewSize,
        R.dimen.panelBorderSize,

        R.dimen.panelPresetGradientSize,
        R.dimen.panelGradientEditorWidth,
        R.dimen.panelGradientEditorHeight,
        R.dimen.panelGradientEditorSliderWidth,
        R.dimen.panelGradientEditorSliderHeight,
        R.dimen.panelGradientEditorIndicatorSize,
        R.dimen.panelGradientEditorButtonMargin,

        R.dimen.panelButtonWidth,
        R.dimen.panelButtonHeight,
        R.dimen.panelPositionPickerSize
    };

    /**
     * Names each slot of ids and values by position. Inserting, removing or reordering a constant
     * without the matching change in ids shifts every later pairing, so each name would then read
     * another dimension's size.
     */
    public enum Type {
        /**
         * Ordinal 0, paired with ids[0], textSize. The first four constants cover indices 0 to 3.
         */
        TextSize,
        TextSizeSmall,
        TouchMinDistance,
        StrokeWidth,

        ButtonWidth,
        ButtonHeight,

        /**
         * The image picker group occupies indices 6 to 10.
         */
        ImagePickerItemHeight,
        ImagePickerTextMargin,
        ImagePickerCheckerRadius,
        ImagePickerThumbnailSpacing,
        ImagePickerThumbnailResolution,

        ConfirmTextMargin,
        ConfirmItemGlyphMargin,
        ConfirmItemTextMargin,

        /**
         * Index 14; the small item group that follows covers 15 to 20.
         */
        PanelItemWidth,

        PanelItemHeightSmall,
        PanelItemGlyphMarginSmall,
        PanelItemRectMarginSmall,
        PanelItemTextMarginSmall,
        PanelItemSubRectMarginSmall,
        PanelItemSubTextMarginSmall,

        /**
         * Index 21. CropPanel reads this same resource directly, not through this table.
         */
        PanelItemHeightMedium,

        /**
         * The large item group covers indices 22 to 27.
         */
        PanelItemHeightLarge,
        PanelItemGlyphMarginLarge,
        PanelItemRectMarginLarge,
        PanelItemTextMarginLarge,
        PanelItemApplyMargin,
        PanelItemApplyRadius,

        PanelIndicatorWidth,
        PanelIndicatorSpotWidth,
        PanelIndicatorMinHeight,

        /**
         * The options group covers indices 31 to 37, with the switch group at 38 to 40 and the
         * slider group at 41 to 42.
         */
        OptionsTop,
        OptionsHeight,
        OptionsItemLeft,
        OptionsItemTop,
        OptionsItemRight,
        OptionsItemHeight,
        OptionsItemExtension,

        OptionsSwitchLeft,
        OptionsSwitchWidth,
        OptionsSwitchRadius,

        OptionsSliderLeft,
        OptionsSliderWidth,

        /**
         * The preview group covers indices 43 to 48.
         */
        PreviewDividerSpot,
        PreviewDividerAutoScrollAmount,
        PreviewCropMargin,
        PreviewCropMenuMargin,
        PreviewCropGridSpacing,
        PreviewFlipDistance,

        /**
         * The selector group covers indices 49 to 56.
         */
        SelectorScreenMargin,
        SelectorPanelSpacing,
        SelectorWidth,
        SelectorHeight,
        SelectorOuterMargin,
        SelectorInnerMargin,
        SelectorScrollbarHeight,
        SelectorIndicatorRadius,

        CircularProgressBarThickness,
        ProgressBarHeight,

        BannerHeight,

        AdjustmentsPanelItemWidth,
        LayersPanelItemWidth,

        PanelLeftMargin,
        PanelRightMargin,

        /**
         * The combo box group covers indices 64 to 73.
         */
        PanelComboBoxLeft,
        PanelComboBoxWidth,
        PanelComboBoxHeight,
        PanelComboBoxHeightExpanded,
        PanelComboBoxTextMargin,
        PanelComboBoxArrowMargin,
        PanelComboBoxArrowSize,
        PanelComboBoxLeftSmall,
        PanelComboBoxWidthSmall,
        PanelComboBoxWidthBlend,

        PanelSliderLeft,
        PanelSliderWidth,
        PanelSliderHeight,
        PanelSliderIndicatorSize,

        PanelCheckBoxWidth,
        PanelRadioButtonWidth,

        PanelOpacityButtonWidth,
        PanelOpacityRectMargin,
        PanelOpacityRectWidth,
        PanelOpacityRectHeight,
        PanelOpacitySliderWidth,

        PanelCurveEditorSize,
        PanelCurveEditorPointSize,
        PanelCurveEditorPointDistance,
        PanelCurveEditorPointInterval,

        /**
         * The color picker group covers indices 89 to 91, and the color slider group covers 92 to
         * 94.
         */
        PanelColorPickerSize,
        PanelColorPickerGradientSize,
        PanelColorPickerPointSize,

        PanelColorSliderLeft,
        PanelColorSliderWidth,
        PanelColorSliderGradientWidth,

        PanelGlyphButtonSize,
        PanelColorViewSize,
        PanelBorderSize,

        /**
         * The gradient group covers indices 98 to 104.
         */
        PanelPresetGradientSize,
        PanelGradientEditorWidth,
        PanelGradientEditorHeight,
        PanelGradientEditorSliderWidth,
        PanelGradientEditorSliderHeight,
        PanelGradientEditorIndicatorSize,
        PanelGradientEditorButtonMargin,

        PanelButtonWidth,
        PanelButtonHeight,
        /**
         * Last constant, ordinal 107, so values has length 108 after init.
         */
        PanelPositionPickerSize
    }

    public Dimensions(Context c) {
        context = c;
    }

    /**
     * Allocates a new array each time it runs. Arrays returned by earlier getSizes calls keep the
     * old values and do not see a re-read.
     */
    public void init() {
        values = new int[ids.length];

        for (int i = 0; i < ids.length; ++i) {
            // getDimensionPixelSize converts each dimension to whole pixels for the current
            // display metrics. It throws if an id has no dimension resource.
            values[i] = context.getResources().getDimensionPixelSize(ids[i]);
        }
    }

    /**
     * Returns the cached array itself, not a copy, so writes by a caller change what every other
     * holder reads. It returns null before init.
     */
    public int[] getSizes() {
        return values;
    }
}
