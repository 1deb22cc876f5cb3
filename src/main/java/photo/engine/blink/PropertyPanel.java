/*
 * Draws the widgets of an image-adjustment property panel onto the canvas and paint inherited from
 * Panel: combo boxes, sliders with value readouts, check boxes, radio buttons, color swatches,
 * curve and position grids, gradient editors and icon buttons. The constructor reads every pixel
 * dimension from resources and loads the blend-mode names and glyph bitmaps. It then creates one
 * property object per adjustment and hands each of them this panel. Each draw method takes the
 * item's top y and places its widget inside an item row of height itemHeight, mostly centered
 * vertically. All methods share one Path and one Paint, so each resets the path before use and
 * restores text alignment to LEFT and style to FILL wherever it changes them.
 */
package photo.engine.blink;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;

import java.util.Locale;

public class PropertyPanel extends Panel {
	
	/**
	 * Layout sizes in pixels, all read once in the constructor from dimension resources.
	 * leftMargin and rightMargin are used as absolute x coordinates: content starts at leftMargin,
	 * and right-aligned text or buttons end at rightMargin.
	 */
	public int itemWidth;
	public int leftMargin;
	public int rightMargin;
	public int comboBoxLeft;
	public int comboBoxWidth;
	public int comboBoxHeight;
	public int comboBoxHeightExpanded;
	public int comboBoxTextMargin;
	public int comboBoxArrowMargin;
	public int comboBoxArrowSize;
	public int comboBoxLeftSmall;
	public int comboBoxWidthSmall;
	public int comboBoxWidthBlend;
	public int sliderLeft;
	public int sliderWidth;
	public int sliderHeight;
	public int sliderIndicatorSize;
	public int checkBoxWidth;
	public int radioButtonWidth;
	public int opacityButtonWidth;
	public int opacityRectMargin;
	public int opacityRectWidth;
	public int opacityRectHeight;
	public int opacitySliderWidth;
	public int curveEditorSize;
	public int curveEditorPointSize;
	public int colorPickerSize;
	public int colorPickerGradientSize;
	public int colorPickerPointSize;
	public int colorSliderLeft;
	public int colorSliderWidth;
	public int colorSliderGradientWidth;
	public int colorViewSize;
	public int borderSize;
	public int presetGradientSize;
	public int gradientEditorWidth;
	public int gradientEditorHeight;
	public int gradientEditorSliderWidth;
	public int gradientEditorSliderHeight;
	public int gradientEditorIndicatorSize;
	public int gradientEditorButtonMargin;
    public int buttonWidth;
	public int buttonHeight;
	public int positionPickerSize;

	/**
	 * Blend-mode names indexed 0 to 25, in the order of the constructor's string ids.
	 * updateComboBoxBlend always shows that full range, so the array must keep exactly 26 entries.
	 */
	public String[] blendStrings;
	/**
	 * Icon bitmaps at fixed indices: 0 is drawn by updateSpoidButton, 1 by updateMoveButton and 2
	 * by updateBrushButton.
	 */
	public Bitmap[] glyphs;
	
	public Scroller scroller;

	/**
	 * Scratch path shared by every draw method. Each method calls reset before building its shape,
	 * so no outline carries over from one widget to the next.
	 */
	public Path path;
	
	/**
	 * One instance per adjustment, each created once in the constructor and given this panel.
	 */
	public Property property;
	public MaskProperty maskProperty;
	public BrightnessContrastProperty brightnessContrastProperty;
	public LevelsProperty levelsProperty;
	public CurvesProperty curvesProperty;
	public ExposureProperty exposureProperty;
	public VibranceProperty vibranceProperty;
	public HueSaturationProperty hueSaturationProperty;
	public ColorBalanceProperty colorBalanceProperty;
	public BlackWhiteProperty blackWhiteProperty;
	public PhotoFilterProperty photoFilterProperty;
	public ChannelMixerProperty channelMixerProperty;
	public PosterizeProperty posterizeProperty;
	public ThresholdProperty thresholdProperty;
	public GradientMapProperty gradientMapProperty;
	public GradientEditorProperty gradientEditorProperty;
	public SelectiveColorProperty selectiveColorProperty;
	public ReplaceColorProperty replaceColorProperty;
	public SolidColorProperty solidColorProperty;
	public ColorPickerProperty colorPickerProperty;
	public GradientProperty gradientProperty;
	public PositionPickerProperty positionPickerProperty;
    public LiquifyProperty liquifyProperty;
	public GaussianBlurProperty gaussianBlurProperty;
	public HighPassSharpenProperty highPassSharpenProperty;
    public WhiteBalanceProperty whiteBalanceProperty;
    public HighlightsShadowsProperty highlightsShadowsProperty;
    public ClarityProperty clarityProperty;
    public HSLProperty hslProperty;
    public ToningProperty toningProperty;
    public VignettingProperty vignettingProperty;
	
	public PropertyPanel(Context context) {
		super(context);
		
		// Load layout variables
		itemHeight = context.getResources().getDimensionPixelSize(R.dimen.panelItemHeightLarge);
		itemWidth = context.getResources().getDimensionPixelSize(R.dimen.panelItemWidth);
		leftMargin = context.getResources().getDimensionPixelSize(R.dimen.panelLeftMargin);
		rightMargin = context.getResources().getDimensionPixelSize(R.dimen.panelRightMargin);
		comboBoxLeft = context.getResources().getDimensionPixelSize(R.dimen.panelComboBoxLeft);
		comboBoxWidth = context.getResources().getDimensionPixelSize(R.dimen.panelComboBoxWidth);
		comboBoxHeight = context.getResources().getDimensionPixelSize(R.dimen.panelComboBoxHeight);
		comboBoxHeightExpanded = context.getResources().getDimensionPixelSize(R.dimen.panelComboBoxHeightExpanded);
		comboBoxTextMargin = context.getResources().getDimensionPixelSize(R.dimen.panelComboBoxTextMargin);
		comboBoxArrowMargin = context.getResources().getDimensionPixelSize(R.dimen.panelComboBoxArrowMargin);
		comboBoxArrowSize = context.getResources().getDimensionPixelSize(R.dimen.panelComboBoxArrowSize);
		comboBoxLeftSmall = context.getResources().getDimensionPixelSize(R.dimen.panelComboBoxLeftSmall);
		comboBoxWidthSmall = context.getResources().getDimensionPixelSize(R.dimen.panelComboBoxWidthSmall);
		comboBoxWidthBlend = context.getResources().getDimensionPixelSize(R.dimen.panelComboBoxWidthBlend);
		sliderLeft = context.getResources().getDimensionPixelSize(R.dimen.panelSliderLeft);
		sliderWidth = context.getResources().getDimensionPixelSize(R.dimen.panelSliderWidth);
		sliderHeight = context.getResources().getDimensionPixelSize(R.dimen.panelSliderHeight);
		sliderIndicatorSize = context.getResources().getDimensionPixelSize(R.dimen.panelSliderIndicatorSize);
		checkBoxWidth = context.getResources().getDimensionPixelSize(R.dimen.panelCheckBoxWidth);
		radioButtonWidth = context.getResources().getDimensionPixelSize(R.dimen.panelRadioButtonWidth);
		opacityButtonWidth = context.getResources().getDimensionPixelSize(R.dimen.panelOpacityButtonWidth);
		opacityRectMargin = context.getResources().getDimensionPixelSize(R.dimen.panelOpacityRectMargin);
		opacityRectWidth = context.getResources().getDimensionPixelSize(R.dimen.panelOpacityRectWidth);
		opacityRectHeight = context.getResources().getDimensionPixelSize(R.dimen.panelOpacityRectHeight);
		opacitySliderWidth = context.getResources().getDimensionPixelSize(R.dimen.panelOpacitySliderWidth);
		curveEditorSize = context.getResources().getDimensionPixelSize(R.dimen.panelCurveEditorSize);
		curveEditorPointSize = context.getResources().getDimensionPixelSize(R.dimen.panelCurveEditorPointSize);
		colorPickerSize = context.getResources().getDimensionPixelSize(R.dimen.panelColorPickerSize);
		colorPickerGradientSize = context.getResources().getDimensionPixelSize(R.dimen.panelColorPickerGradientSize);
		colorPickerPointSize = context.getResources().getDimensionPixelSize(R.dimen.panelColorPickerPointSize);
		colorSliderLeft = context.getResources().getDimensionPixelSize(R.dimen.panelColorSliderLeft);
		colorSliderWidth = context.getResources().getDimensionPixelSize(R.dimen.panelColorSliderWidth);
		colorSliderGradientWidth = context.getResources().getDimensionPixelSize(R.dimen.panelColorSliderGradientWidth);
		colorViewSize = context.getResources().getDimensionPixelSize(R.dimen.panelColorViewSize);
		borderSize = context.getResources().getDimensionPixelSize(R.dimen.panelBorderSize);
		presetGradientSize = context.getResources().getDimensionPixelSize(R.dimen.panelPresetGradientSize);
		gradientEditorWidth = context.getResources().getDimensionPixelSize(R.dimen.panelGradientEditorWidth);
		gradientEditorHeight = context.getResources().getDimensionPixelSize(R.dimen.panelGradientEditorHeight);
		gradientEditorSliderWidth = context.getResources().getDimensionPixelSize(R.dimen.panelGradientEditorSliderWidth);
		gradientEditorSliderHeight = context.getResources().getDimensionPixelSize(R.dimen.panelGradientEditorSliderHeight);
		gradientEditorIndicatorSize = context.getResources().getDimensionPixelSize(R.dimen.panelGradientEditorIndicatorSize);
		gradientEditorButtonMargin = context.getResources().getDimensionPixelSize(R.dimen.panelGradientEditorButtonMargin);
        buttonWidth = context.getResources().getDimensionPixelSize(R.dimen.panelButtonWidth);
		buttonHeight = context.getResources().getDimensionPixelSize(R.dimen.panelButtonHeight);
		positionPickerSize = context.getResources().getDimensionPixelSize(R.dimen.panelPositionPickerSize);
		
		// Set up Paint
		int textSizeSmall = context.getResources().getDimensionPixelSize(R.dimen.textSizeSmall);
		int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.strokeWidth);
        // Text size and stroke width set here apply to all text and stroked outlines drawn below,
        // since every method shares this paint.
        paint.setTextSize(textSizeSmall);
		paint.setStrokeWidth(strokeWidth);
		
		// Load strings
        int[] stringIds = {
        	R.string.blend_normal,
        	R.string.blend_darken,
        	R.string.blend_multiply,
        	R.string.blend_color_burn,
        	R.string.blend_linear_burn,
        	R.string.blend_darker_color,
        	R.string.blend_lighten,
        	R.string.blend_screen,
        	R.string.blend_color_dodge,
        	R.string.blend_linear_dodge,
        	R.string.blend_lighter_color,
        	R.string.blend_overlay,
        	R.string.blend_soft_light,
        	R.string.blend_hard_light,
        	R.string.blend_vivid_light,
        	R.string.blend_linear_light,
        	R.string.blend_pin_light,
        	R.string.blend_hard_mix,
        	R.string.blend_difference,
        	R.string.blend_exclusion,
        	R.string.blend_subtract,
        	R.string.blend_divide,
        	R.string.blend_hue,
        	R.string.blend_saturation,
        	R.string.blend_color,
        	R.string.blend_luminosity
        };
        // The array length follows stringIds, which gives 26 entries at indices 0 to 25. That is
        // exactly the range updateComboBoxBlend passes.
        blendStrings = new String[stringIds.length];
        for (int i = 0; i < stringIds.length; i++)
       		blendStrings[i] = context.getResources().getString(stringIds[i]);
		
        // Load glyphs
        int[] glyphIds = {
        		R.drawable.spoid,
        		R.drawable.move,
        		R.drawable.brush
        };
        // Glyph order here fixes the indices the button methods use. Each bitmap is decoded once
        // here, and the draw methods only read the array.
        glyphs = new Bitmap[glyphIds.length];
        for (int i = 0; i < glyphIds.length; i++)
        	glyphs[i] = BitmapFactory.decodeResource(context.getResources(), glyphIds[i]);
        
        // Create scroller
        scroller = new Scroller(context, this);

        // Create path
        path = new Path();
		
		// Create properties
		property = new Property(context, this);
		// Properties are built after every layout field, string, glyph and the path above are set,
		// so none of these is still zero or null when a property constructor receives this panel.
		// New properties belong after that setup too.
		maskProperty = new MaskProperty(context, this);
		brightnessContrastProperty = new BrightnessContrastProperty(context, this);
		levelsProperty = new LevelsProperty(context, this);
		curvesProperty = new CurvesProperty(context, this);
		exposureProperty = new ExposureProperty(context, this);
		vibranceProperty = new VibranceProperty(context, this);
		hueSaturationProperty = new HueSaturationProperty(context, this);
		colorBalanceProperty = new ColorBalanceProperty(context, this);
		blackWhiteProperty = new BlackWhiteProperty(context, this);
		photoFilterProperty = new PhotoFilterProperty(context, this);
		channelMixerProperty = new ChannelMixerProperty(context, this);
		posterizeProperty = new PosterizeProperty(context, this);
		thresholdProperty = new ThresholdProperty(context, this);
		gradientMapProperty = new GradientMapProperty(context, this);
		gradientEditorProperty = new GradientEditorProperty(context, this);
		selectiveColorProperty = new SelectiveColorProperty(context, this);
		replaceColorProperty = new ReplaceColorProperty(context, this);
		solidColorProperty = new SolidColorProperty(context, this);
		colorPickerProperty = new ColorPickerProperty(context, this);
		gradientProperty = new GradientProperty(context, this);
		positionPickerProperty = new PositionPickerProperty(context, this);
        liquifyProperty = new LiquifyProperty(context, this);
		gaussianBlurProperty = new GaussianBlurProperty(context, this);
		highPassSharpenProperty = new HighPassSharpenProperty(context, this);
        whiteBalanceProperty = new WhiteBalanceProperty(context, this);
        highlightsShadowsProperty = new HighlightsShadowsProperty(context, this);
        clarityProperty = new ClarityProperty(context, this);
        hslProperty = new HSLProperty(context, this);
        toningProperty = new ToningProperty(context, this);
        vignettingProperty = new VignettingProperty(context, this);
	}
	
	/**
	 * Draws a combo box. When collapsed it shows items[lower + selected] in a dark box with a down
	 * arrow; when expanded it lists items[lower..upper] in a white box with the selected row
	 * highlighted. selected is relative to lower, so it must lie in 0..upper-lower, and items must
	 * hold index upper. offset shifts the list vertically for scrolling. A non-null label is drawn
	 * at leftMargin in both states.
	 */
	public void updateComboBox(int left, int top, int width, String label, String[] items, int lower, int upper, int selected, int maxViewCount, boolean expanded, int offset) {
		if (expanded) {
			// Centers the first expanded row within the item: with itemHeight 100 and expanded
			// rows 40 high, the list starts 30 px below top.
			top += (itemHeight - comboBoxHeightExpanded) / 2;

			int descent;
			
			// Baseline offset that centers text vertically in a row. ascent is negative, so with a
			// row height of 40, ascent -12 and descent 4 this gives (40 + 8) / 2 = 24, which puts
			// the glyphs from 12 to 28, centered on 20.
			descent = (int) (comboBoxHeightExpanded - (paint.descent() + paint.ascent())) / 2;
			
			// The visible height is capped at maxViewCount rows: with lower 0, upper 25 and
			// maxViewCount 6, the list shows 6 of the 26 rows.
			int count = Math.min(upper - lower + 1, maxViewCount);
			int height = count * comboBoxHeightExpanded;

			canvas.save();
			// The clip hides rows drawn past the visible count, or pushed above the top by offset.
			// Its left edge sits at leftMargin rather than at left, so the label to the left of
			// the box stays visible.
			canvas.clipRect(leftMargin, top, left + width, top + height);

			paint.setARGB(255, 255, 255, 255);
			canvas.drawRect(left, top, left + width, top + height, paint);

			paint.setARGB(255, 192, 192, 192);
			if (label != null)
				canvas.drawText(label, leftMargin, top + descent, paint);

			paint.setARGB(255, 0, 0, 0);
			// Every item from lower to upper is drawn on its own row, shifted by offset; the clip,
			// not the loop bound, limits what appears.
			for (int i = 0, oy = 0; i <= upper - lower; i++, oy += comboBoxHeightExpanded)
				canvas.drawText(items[lower + i], comboBoxTextMargin + left, top + offset + descent + oy, paint);
			
			paint.setARGB(255, 64, 64, 64);
			// The dark highlight is drawn after the item texts, so it covers the black text of the
			// selected row. That text is then redrawn in light grey on top.
			canvas.drawRect(left, top + offset + comboBoxHeightExpanded * selected, left + width, top + offset + comboBoxHeightExpanded * (selected + 1), paint);
			
			paint.setARGB(255, 192, 192, 192);
			canvas.drawText(items[lower + selected], comboBoxTextMargin + left, top + offset + descent + comboBoxHeightExpanded * selected, paint);
			
			// Restores the state saved above, so later widgets are drawn without this clip.
			canvas.restore();
		} else {
			int descent;

			// The collapsed box is centered in the item by the same rule, using the smaller
			// comboBoxHeight.
			top += (itemHeight - comboBoxHeight) / 2;
			
			descent = (int) (comboBoxHeight - (paint.descent() + paint.ascent())) / 2;
			
			paint.setARGB(255, 64, 64, 64);
			canvas.drawRect(left, top, left + width, top + comboBoxHeight, paint);
			
			paint.setARGB(255, 192, 192, 192);		
			if (label != null)
				canvas.drawText(label, leftMargin, top + descent, paint);
			canvas.drawText(items[lower + selected], comboBoxTextMargin + left, top + descent, paint);
			
			int x;
			int y;
	
			// The arrow is a downward triangle comboBoxArrowSize tall and 1.5 times as wide. Its
			// tip is at x, inset comboBoxArrowMargin from the box's right edge.
			x = left + width - comboBoxArrowMargin;
			y = top + (comboBoxHeight - comboBoxArrowSize) / 2;
	
			path.reset();
			path.moveTo(x - comboBoxArrowSize * 0.75f, y);
			path.lineTo(x, y + comboBoxArrowSize);
			path.lineTo(x + comboBoxArrowSize * 0.75f, y);
			path.lineTo(x - comboBoxArrowSize * 0.75f, y);

			// Uses the light grey still set from drawing the text above.
			canvas.drawPath(path, paint);
		}
	}
	
	/**
	 * Standard-width combo box at comboBoxLeft, showing at most 5 rows when expanded.
	 */
	public void updateComboBox(int top, String label, String[] items, int lower, int upper, int selected, boolean expanded, int offset) {
		updateComboBox(comboBoxLeft, top, comboBoxWidth, label, items, lower, upper, selected, 5, expanded, offset);
	}

	/**
	 * Narrower variant at comboBoxLeftSmall, also showing at most 5 rows.
	 */
	public void updateComboBoxSmall(int top, String label, String[] items, int lower, int upper, int selected, boolean expanded, int offset) {
		updateComboBox(comboBoxLeftSmall, top, comboBoxWidthSmall, label, items, lower, upper, selected, 5, expanded, offset);
	}
	
	/**
	 * Blend-mode selector over all 26 blendStrings (indices 0 to 25). It starts at leftMargin and
	 * shows up to 6 rows.
	 */
	public void updateComboBoxBlend(int top, String label, int selected, boolean expanded, int offset) {
		updateComboBox(leftMargin, top, comboBoxWidthBlend, label, blendStrings, 0, 25, selected, 6, expanded, offset);
	}

	/**
	 * Draws the slider knob: an upward-pointing marker with its tip at (cx, cy). It widens to 0.7
	 * times sliderIndicatorSize on each side and ends 0.9 of that size below the tip. Callers in
	 * this class pass the track's bottom edge as cy, so the tip touches the track.
	 */
	public void drawIndicator(int cx, int cy) {
		paint.setARGB(255, 192, 192, 192);
		
		int s = sliderIndicatorSize;
		
		path.reset();
		path.moveTo(cx, cy);
		path.lineTo(cx - s * 0.7f, cy + s * 0.7f);
		path.lineTo(cx - s * 0.7f, cy + s * 0.9f);
		path.lineTo(cx + s * 0.7f, cy + s * 0.9f);
		path.lineTo(cx + s * 0.7f, cy + s * 0.7f);
		path.lineTo(cx, cy);
		
		canvas.drawPath(path, paint);
	}
	
	/**
	 * Draws a rounded track sliderWidth long, centered within [left, left + width] and vertically
	 * within the item. The knob goes at the track start plus levelOffset plus offset. The round
	 * ends are circles of radius sliderHeight / 2 at both ends of the rectangle.
	 */
	public void updateSlider(int left, int top, int width, int sliderWidth, int levelOffset, int offset) {
		int cx;
		int cy;
		
		// cx is the track's left end: with width 600 and sliderWidth 400 it is left + 100.
		cx = left + (width - sliderWidth) / 2;
		cy = top + (int) (itemHeight * 0.5f);
		
		paint.setARGB(255, 64, 64, 64);
		canvas.drawRect(cx, cy - sliderHeight / 2, cx + sliderWidth, cy + sliderHeight / 2, paint);
		canvas.drawCircle(cx, cy, sliderHeight / 2, paint);
		canvas.drawCircle(cx + sliderWidth, cy, sliderHeight / 2, paint);

		// The knob position is not clamped here, so offsets outside the track place the knob
		// beyond its ends.
		drawIndicator(cx + levelOffset + offset, cy + sliderHeight / 2);
	}
	
	public void updateSlider(int top, int offset) {
		updateSlider(0, top, itemWidth, sliderWidth, 0, offset);
	}

	/**
	 * A levelOffset of half the track moves offset 0 to the track's middle, so negative offsets
	 * reach the left half. With sliderWidth 400, offset -200 lands on the left end.
	 */
	public void updateSliderCentered(int top, int offset) {
		updateSlider(0, top, itemWidth, sliderWidth, sliderWidth / 2, offset);
	}
	
	/**
	 * The track is 70% as long and centered in the left three quarters of the item. With itemWidth
	 * 600 and sliderWidth 400, the track is 280 long and starts at x 85.
	 */
	public void updateSliderSmall(int top, int offset) {
		int s = (int) (sliderWidth * 0.7f);
		updateSlider(0, top, itemWidth * 3 / 4, s, 0, offset);
	}
	
	/**
	 * Same layout as the plain slider, but the track is a bitmap scaled so its width equals
	 * sliderWidth, with its height stretched three times as much. For example, a 256-wide image on
	 * a 512 track scales by 2 across and 6 down. The image's top sits at the track's top edge.
	 */
	public void updateSlider(int left, int top, int width, int sliderWidth, int levelOffset, int offset, Bitmap image) {
		int cx;
		int cy;
		
		cx = left + (width - sliderWidth) / 2;
		cy = top + (int) (itemHeight * 0.5f);
		
		float sx = (float) sliderWidth / image.getWidth();
		float sy = sx * 3.0f;
		
		Matrix matrix = new Matrix();
		matrix.setTranslate(cx, cy - sliderHeight / 2);

		// preScale after setTranslate applies the scale first and the move second, so the
		// translation stays in screen pixels.
		matrix.preScale(sx, sy);
		// With a null paint the bitmap is drawn as is, so the current paint color does not tint
		// it; drawIndicator sets its own color afterwards.
		canvas.drawBitmap(image, matrix, null);

		drawIndicator(cx + levelOffset + offset, cy + sliderHeight / 2);
	}

	public void updateSlider(int top, int offset, Bitmap image) {
		updateSlider(0, top, itemWidth, sliderWidth, 0, offset, image);
	}
	
	public void updateSliderCentered(int top, int offset, Bitmap image) {
		updateSlider(0, top, itemWidth, sliderWidth, sliderWidth / 2, offset, image);
	}
	
	/**
	 * Range slider: one track with two knobs, placed offsetLower and offsetUpper from the track's
	 * left end. Their order is not checked.
	 */
	public void updateMultiSlider(int left, int top, int width, int sliderWidth, int offsetLower, int offsetUpper) {
		int cx;
		int cy;
		
		cx = left + (width - sliderWidth) / 2;
		cy = top + (int) (itemHeight * 0.5f);
		
		paint.setARGB(255, 64, 64, 64);
		canvas.drawRect(cx, cy - sliderHeight / 2, cx + sliderWidth, cy + sliderHeight / 2, paint);
		canvas.drawCircle(cx, cy, sliderHeight / 2, paint);
		canvas.drawCircle(cx + sliderWidth, cy, sliderHeight / 2, paint);
		
		drawIndicator(cx + offsetLower, cy + sliderHeight / 2);
		drawIndicator(cx + offsetUpper, cy + sliderHeight / 2);
	}
	
	public void updateMultiSlider(int top, int offsetLower, int offsetUpper) {
		updateMultiSlider(0, top, itemWidth, sliderWidth, offsetLower, offsetUpper);
	}
	
	/**
	 * Draws a label left-aligned at left and the integer value right-aligned at right, both on a
	 * baseline that centers text in a buttonHeight band starting at top. Zero prints as "0" even
	 * when sign is true. Positive values get a "+" only when sign is true, and negative values
	 * keep their own minus. For example, 15 with sign and postfix "%" gives "+15%".
	 */
	public void updateSliderIntValue(int left, int top, int right, String label, int value, boolean sign, String postfix) {
		int descent;
		
		descent = (int) (buttonHeight - (paint.descent() + paint.ascent())) / 2;
		
		paint.setARGB(255, 192, 192, 192);
		canvas.drawText(label, left, top + descent, paint);
		
		// Text alignment is shared paint state. It is reset to LEFT at the end because methods
		// such as updateComboBox draw text without setting alignment.
		paint.setTextAlign(Align.RIGHT);
		
		String valueText;
		
		if (value == 0)
			valueText = "0";
		else if (value > 0)
			if (sign)
				valueText = String.format(Locale.US, "+%d", value);
			else
				valueText = String.format(Locale.US, "%d", value);
		else
			valueText = String.format(Locale.US, "%d", value);
		canvas.drawText(valueText + postfix, right, top + descent, paint);
		
		paint.setTextAlign(Align.LEFT);
	}

	/**
	 * Prefix variant: the prefix is right-aligned at right, and the value is centered midway
	 * between left and right. For example, left 40 and right 560 center the value at 300.
	 */
	public void updateSliderIntValue(int left, int top, int right, String label, String prefix, int value, boolean sign, String postfix) {
		int descent;
		
		descent = (int) (buttonHeight - (paint.descent() + paint.ascent())) / 2;
		
		paint.setARGB(255, 192, 192, 192);
		canvas.drawText(label, left, top + descent, paint);
		
		paint.setTextAlign(Align.RIGHT);
		canvas.drawText(prefix, right, top + descent, paint);
		
		paint.setTextAlign(Align.CENTER);
		
		String valueText;
		
		if (value == 0)
			valueText = "0";
		else if (value > 0)
			if (sign)
				valueText = String.format(Locale.US, "+%d", value);
			else
				valueText = String.format(Locale.US, "%d", value);
		else
			valueText = String.format(Locale.US, "%d", value);
		canvas.drawText(valueText + postfix, (left + right) / 2, top + descent, paint);
		
		paint.setTextAlign(Align.LEFT);
	}
	
	/**
	 * Shorthand that uses the panel margins as the text span, with no postfix.
	 */
	public void updateSliderIntValue(int top, String label, int value, boolean sign) {
		updateSliderIntValue(leftMargin, top, rightMargin, label, value, sign, "");
	}

	public void updateSliderIntValue(int top, String label, String prefix, int value, boolean sign) {
		updateSliderIntValue(leftMargin, top, rightMargin, label, prefix, value, sign, "");
	}

	/**
	 * The right edge is three quarters of the item width minus leftMargin. This keeps the same
	 * inset inside the three-quarter span that leftMargin gives on the left, matching
	 * updateSliderSmall's narrower layout.
	 */
	public void updateSliderSmallIntValue(int top, String label, int value, boolean sign) {
		updateSliderIntValue(leftMargin, top, itemWidth * 3 / 4 - leftMargin, label, value, sign, "");
	}

	public void updateSliderIntValue(int top, String label, int value, boolean sign, String postfix) {
		updateSliderIntValue(leftMargin, top, rightMargin, label, value, sign, postfix);
	}

	public void updateSliderIntValue(int top, String label, String prefix, int value, boolean sign, String postfix) {
		updateSliderIntValue(leftMargin, top, rightMargin, label, prefix, value, sign, postfix);
	}

	public void updateSliderSmallIntValue(int top, String label, int value, boolean sign, String postfix) {
		updateSliderIntValue(leftMargin, top, itemWidth * 3 / 4 - leftMargin, label, value, sign, postfix);
	}
	
	/**
	 * Maps a decimal count to a format pattern. Counts 1 to 4 give that many digits; any other
	 * value, including 0 or a negative, falls back to one digit.
	 */
	public String floatFormat(int decimal) {
		String s;
		
		if (decimal == 1)
			s = "%.1f";
		else if (decimal == 2)
			s = "%.2f";
		else if (decimal == 3)
			s = "%.3f";
		else if (decimal == 4)
			s = "%.4f";
		else
			s = "%.1f";
		
		return s;
	}
	
	/**
	 * Float counterpart of the integer readout, with the same layout. Locale.US keeps the decimal
	 * separator a dot, so 1.5 with decimal 2 and sign true gives "+1.50".
	 */
	public void updateSliderFloatValue(int left, int top, int right, String label, float value, int decimal, boolean sign, String postfix) {
		int descent;
		
		descent = (int) (buttonHeight - (paint.descent() + paint.ascent())) / 2;
		
		paint.setARGB(255, 192, 192, 192);
		canvas.drawText(label, left, top + descent, paint);
		
		paint.setTextAlign(Align.RIGHT);
		
		String valueText;
		
		// -0.0f compares equal to 0.0f, so this branch also catches negative zero and formats the
		// literal 0.0f, which prints without a minus sign. For positive values with sign true, the
		// plus is prepended to the pattern itself, as in "+%.2f".
		if (value == 0.0f)
			valueText = String.format(Locale.US, floatFormat(decimal), 0.0f);
		else if (value > 0.0f)
			if (sign)
				valueText = String.format(Locale.US, "+" + floatFormat(decimal), value);
			else
				valueText = String.format(Locale.US, floatFormat(decimal), value);
		else
			valueText = String.format(Locale.US, floatFormat(decimal), value);
		canvas.drawText(valueText + postfix, right, top + descent, paint);
		
		paint.setTextAlign(Align.LEFT);
	}
	
	/**
	 * Prefix variant: the prefix is right-aligned at right, and the formatted value is centered
	 * between left and right, as in the integer version.
	 */
	public void updateSliderFloatValue(int left, int top, int right, String label, String prefix, float value, int decimal, boolean sign, String postfix) {
		int descent;
		
		descent = (int) (buttonHeight - (paint.descent() + paint.ascent())) / 2;
		
		paint.setARGB(255, 192, 192, 192);
		canvas.drawText(label, left, top + descent, paint);
		
		paint.setTextAlign(Align.RIGHT);
		canvas.drawText(prefix, right, top + descent, paint);
		
		paint.setTextAlign(Align.CENTER);
		
		String valueText;
		
		if (value == 0.0f)
			valueText = String.format(Locale.US, floatFormat(decimal), 0.0f);
		else if (value > 0.0f)
			if (sign)
				valueText = String.format(Locale.US, "+" + floatFormat(decimal), value);
			else
				valueText = String.format(Locale.US, floatFormat(decimal), value);
		else
			valueText = String.format(Locale.US, floatFormat(decimal), value);
		canvas.drawText(valueText + postfix, (left + right) / 2, top + descent, paint);
		
		paint.setTextAlign(Align.LEFT);
	}
	
	public void updateSliderFloatValue(int top, String label, float value, int decimal, boolean sign) {
		updateSliderFloatValue(leftMargin, top, rightMargin, label, value, decimal, sign, "");
	}

	public void updateSliderFloatValue(int top, String label, String prefix, float value, int decimal, boolean sign) {
		updateSliderFloatValue(leftMargin, top, rightMargin, label, prefix, value, decimal, sign, "");
	}

	public void updateSliderFloatValue(int top, String label, float value, int decimal, boolean sign, String postfix) {
		updateSliderFloatValue(leftMargin, top, rightMargin, label, value, decimal, sign, postfix);
	}

	public void updateSliderFloatValue(int top, String label, String prefix, float value, int decimal, boolean sign, String postfix) {
		updateSliderFloatValue(leftMargin, top, rightMargin, label, prefix, value, decimal, sign, postfix);
	}

	/**
	 * Readout for updateMultiSlider: the label is centered on the item, the lower value
	 * left-aligned at leftMargin and the upper value right-aligned at rightMargin.
	 */
	public void updateMultiSliderValue(int top, String label, int lowerValue, int upperValue) {
		int descent;

		descent = (int) (buttonHeight - (paint.descent() + paint.ascent())) / 2;

		paint.setARGB(255, 192, 192, 192);
		paint.setTextAlign(Align.CENTER);
		canvas.drawText(label, itemWidth / 2, top + descent, paint);
		paint.setTextAlign(Align.LEFT);
		
		String valueText;
		
		valueText = String.format("%d", lowerValue);
		canvas.drawText(valueText, leftMargin, top + descent, paint);
		
		paint.setTextAlign(Align.RIGHT);
		valueText = String.format("%d", upperValue);
		canvas.drawText(valueText, rightMargin, top + descent, paint);
		paint.setTextAlign(Align.LEFT);
	}
	
	/**
	 * align 0 draws at left, 1 centers between left and right, and any other value right-aligns at
	 * right. Alignment is set back to LEFT afterwards.
	 */
	public void updateLabel(int left, int top, int right, String label, int align) {
		int descent;

		descent = (int) (buttonHeight - (paint.descent() + paint.ascent())) / 2;
		
		paint.setARGB(255, 192, 192, 192);

		if (align == 0)
			canvas.drawText(label, left, top + descent, paint);
		else if (align == 1) {
			paint.setTextAlign(Align.CENTER);
			canvas.drawText(label, (left + right) / 2, top + descent, paint);
			paint.setTextAlign(Align.LEFT);
		} else {
			paint.setTextAlign(Align.RIGHT);
			canvas.drawText(label, right, top + descent, paint);
			paint.setTextAlign(Align.LEFT);
		}
	}
	
	public void updateLabel(int top, String label, int align) {		
		updateLabel(leftMargin, top, rightMargin, label, align);
	}

	/**
	 * Draws a square box half buttonHeight wide, centered vertically in the item, with a check
	 * mark when checked and the label starting buttonHeight to the right of left. For example,
	 * buttonHeight 60 and itemHeight 100 give a 30 px box starting at top + 35.
	 */
	public void updateCheckBox(int left, int top, String label, boolean checked) {
		top += (itemHeight - (int) (buttonHeight * 0.5f)) / 2;
		
		int size;
		int descent;
		
		size = (int) (buttonHeight * 0.5f);
		
		descent = (int) (size - (paint.descent() + paint.ascent())) / 2;
		
		paint.setARGB(255, 64, 64, 64);
		canvas.drawRect(left, top, left + size, top + size, paint);

		if (checked) {
			int cx;
			int cy;
			
			cx = left + size / 2;
			cy = top + size / 2;
			
			// The check mark is sized from 0.75 of the box. Its arms reach 0.7 of that, about 0.53
			// of the box, from the center on each side, which is slightly past the box edges.
			float s = size * 0.75f;
			
			path.reset();
			path.moveTo(cx - .7f * s, cy - .2f * s);
			path.lineTo(cx - .2f * s, cy + .4f * s);
			path.lineTo(cx + .7f * s, cy - .5f * s);
			
			// Stroke style is needed to draw the open check-mark path. FILL is restored right
			// after, because the other methods expect filled rects and text.
			paint.setStyle(Style.STROKE);
			paint.setARGB(255, 240, 240, 240);		
			canvas.drawPath(path, paint);
			
			paint.setStyle(Style.FILL);
		}
		
		paint.setARGB(255, 192, 192, 192);		
		// The label x leaves half buttonHeight of space after the box, which is itself half
		// buttonHeight wide.
		canvas.drawText(label, buttonHeight + left, top + descent, paint);
	}

	public void updateCheckBox(int top, String label, boolean checked) {
		updateCheckBox(leftMargin, top, label, checked);
	}
	
	/**
	 * Second column: the box moves right by checkBoxWidth.
	 */
	public void updateCheckBoxSecond(int top, String label, boolean checked) {
		updateCheckBox(leftMargin + checkBoxWidth, top, label, checked);
	}
	
	/**
	 * Draws a color swatch: a light-grey rectangle of the given size, centered vertically in the
	 * item, then the color inset by borderSize on every side so the grey shows as a border.
	 */
	public void updateColor(int left, int top, int width, int height, int color) {
		top += (itemHeight - height) / 2;
		
		paint.setARGB(255, 192, 192, 192);
		canvas.drawRect(left, top, left + width, top + height, paint);
		
		// setColor takes the full ARGB value, so a translucent color lets the grey underneath show
		// through.
		paint.setColor(color);
		canvas.drawRect(left + borderSize, top + borderSize, left + width - borderSize, top + height - borderSize, paint);
	}
	
	public void updateColorBlackWhite(int top, int color) {
		updateColor(leftMargin + checkBoxWidth, top, colorViewSize, colorViewSize, color);
	}

	/**
	 * The label is vertically centered over the whole itemHeight, and the swatch is placed
	 * itemHeight to the right of leftMargin.
	 */
	public void updateColorPhotoFilter(int top, String label, int color) {
		int descent;
		
		descent = (int) (itemHeight - (paint.descent() + paint.ascent())) / 2;

		paint.setARGB(255, 192, 192, 192);
		canvas.drawText(label, leftMargin, top + descent, paint);
		
		updateColor(leftMargin + itemHeight, top, colorViewSize, colorViewSize, color);
	}
	
	public void updateColorGradientMap(int top, int color) {
		// Swatch of button size, right-aligned to rightMargin.
		updateColor(rightMargin - buttonWidth, top, buttonWidth, buttonHeight, color);	
	}
	
	public void updateLocationGradientMap(int top, int location) {
		int descent;
		
		descent = (int) (itemHeight - (paint.descent() + paint.ascent())) / 2;
		
		paint.setARGB(255, 192, 192, 192);

		String locationText;
		// "%%" escapes a literal percent sign, so location 50 prints as "50%".
		locationText = String.format(Locale.US, "%d%%", location);
		canvas.drawText(locationText, leftMargin, top + descent, paint);
		
	}
	
	public void updateColorReplaceColor(int top, int color) {
		updateColor(rightMargin - colorViewSize, top, colorViewSize, colorViewSize, color);
	}
	
	/**
	 * Radio button: a dark circle of radius buttonHeight / 4, with a light dot of half that radius
	 * when checked, and the label starting buttonHeight to the right of left. Integer division
	 * applies: buttonHeight 60 gives radius 15 and a dot of radius 7.
	 */
	public void updateRadioButton(int left, int top, String label, boolean checked) {
		// The offset centers a full buttonHeight band in the item, and the circle occupies the
		// upper half of that band.
		top += (itemHeight - buttonHeight) / 2;
		
		int size;
		int radius;
		int descent;
		
		size = buttonHeight / 2;
		radius = size / 2;
		
		descent = (int) (size - (paint.descent() + paint.ascent())) / 2;
		
		paint.setARGB(255, 64, 64, 64);
		canvas.drawCircle(left + radius, top + radius, radius, paint);
		
		if (checked) {
			paint.setARGB(255, 192, 192, 192);
			canvas.drawCircle(left + radius, top + radius, radius / 2, paint);
		}

		paint.setARGB(255, 192, 192, 192);
		canvas.drawText(label, buttonHeight + left, top + descent, paint);
	}
	
	/**
	 * Two buttons sit either side of the item's center. Exactly one is checked: the first when
	 * selected is true, the second otherwise.
	 */
	public void updateRadioButtonGroupSelectiveColor(int top, String firstLabel, String secondLabel, boolean selected) {
		updateRadioButton(itemWidth / 2 - radioButtonWidth, top, firstLabel, selected);
		updateRadioButton(itemWidth / 2, top, secondLabel, !selected);	
	}
	
	/**
	 * Draws the opacity button, showing pos as a percentage of opacitySliderWidth. When expanded,
	 * it adds a dark popup below with a light track and a knob at pos; otherwise it draws a down
	 * arrow like the combo box's. pos runs from 0 to opacitySliderWidth for 0% to 100%.
	 */
	public void updateOpacitySlider(int left, int top, int pos, boolean expanded) {
		int descent;

		top += (itemHeight - comboBoxHeight) / 2;
		
		descent = (int) (comboBoxHeight - (paint.descent() + paint.ascent())) / 2;
		
		paint.setARGB(255, 64, 64, 64);
		canvas.drawRect(left, top, left + opacityButtonWidth, top + comboBoxHeight, paint);

		paint.setARGB(255, 192, 192, 192);		
		// Rounded percentage: pos 150 on a 300 px track gives 50%.
		String string = Math.round((float) pos / opacitySliderWidth * 100.0f) + "%";
		canvas.drawText(string, left + comboBoxTextMargin, top + descent, paint);
		
		if (expanded) {
			// The popup starts opacityRectMargin below the button and is right-aligned with it,
			// because left moves by the difference between the two widths.
			top += (comboBoxHeight + opacityRectMargin);
			left += opacityButtonWidth - opacityRectWidth;
			
			paint.setARGB(255, 64, 64, 64);
			canvas.drawRect(left, top, left + opacityRectWidth, top + opacityRectHeight, paint);
		
			int y;
			int x;
			
			// The track sits a quarter of an item height into the popup and is centered across its
			// width.
			y = top + itemHeight / 4;
			x = left + (opacityRectWidth - opacitySliderWidth) / 2;
			
			// This track is light grey against the dark popup, the reverse of the colors
			// updateSlider uses.
			paint.setARGB(255, 192, 192, 192);
			canvas.drawRect(x, y - sliderHeight / 2, x + opacitySliderWidth, y + sliderHeight / 2, paint);
			canvas.drawCircle(x, y, sliderHeight / 2, paint);
			canvas.drawCircle(x + opacitySliderWidth,  y, sliderHeight / 2, paint);

			drawIndicator(x + pos, y + sliderHeight / 2);
		} else {
			int x;
			int y;
	
			x = left + opacityButtonWidth - comboBoxArrowMargin;
			y = top + (comboBoxHeight - comboBoxArrowSize) / 2;
	
			path.reset();
			path.moveTo(x - comboBoxArrowSize * 0.75f, y);
			path.lineTo(x, y + comboBoxArrowSize);
			path.lineTo(x + comboBoxArrowSize * 0.75f, y);
			path.lineTo(x - comboBoxArrowSize * 0.75f, y);

			canvas.drawPath(path, paint);
		}
	}
	
	public void updateOpacitySlider(int top, int pos, boolean expanded) {
		// Placed just right of the blend combo box, separated from it by comboBoxTextMargin.
		updateOpacitySlider(leftMargin + comboBoxWidthBlend + comboBoxTextMargin, top, pos, expanded);
	}

	public void updateOpacitySliderGradientMap(int top, int pos, boolean expanded) {
		updateOpacitySlider(gradientEditorButtonMargin, top, pos, expanded);
	}
	
	/**
	 * Draws the curve editor's grid: a square of curveEditorSize at leftMargin, centered
	 * vertically in a band 4.5 items tall. Two passes are needed because each drawPath uses one
	 * color: first the darker quarter lines, then the lighter lines at the edges and center plus a
	 * diagonal. With size 400, dark lines fall at 100 and 300 and light ones at 0, 200 and 400.
	 */
	public void updateCurveGrid(int top) {
		top += ((int) (itemHeight * 4.5f) - curveEditorSize) / 2;
		
		paint.setStyle(Style.STROKE);
		
		int d1;
		int d2;
		
		d1 = curveEditorSize / 4;
		d2 = curveEditorSize / 2;
		
		paint.setARGB(255, 32, 32, 32);
		
		path.reset();
		for (int k = 0; k < 2; k++) {
			path.moveTo(leftMargin, top + d1 + d2 * k);
			path.lineTo(leftMargin + curveEditorSize, top + d1 + d2 * k);
		}
		for (int k = 0; k < 2; k++) {
			path.moveTo(leftMargin + d1 + d2 * k, top);
			path.lineTo(leftMargin + d1 + d2 * k, top + curveEditorSize);
		}
		canvas.drawPath(path, paint);
		
		paint.setARGB(255, 64, 64, 64);
		
		path.reset();
		for (int k = 0; k < 3; k++) {
			path.moveTo(leftMargin, top + d2 * k);
			path.lineTo(leftMargin + curveEditorSize, top + d2 * k);
		}
		for (int k = 0; k < 3; k++) {
			path.moveTo(leftMargin + d2 * k, top);
			path.lineTo(leftMargin + d2 * k, top + curveEditorSize);
		}
		// Diagonal from bottom-left to top-right: the line where the output equals the input on
		// the curve's axes.
		path.moveTo(leftMargin, top + curveEditorSize);
		path.lineTo(leftMargin + curveEditorSize, top);
		canvas.drawPath(path, paint);
		
		// Restores FILL for later widgets.
		paint.setStyle(Style.FILL);
	}
	
	/**
	 * Draws one channel's curve and, for the channel being edited, its control points. function
	 * holds one output value per x index and must have at least one entry. samples holds count (x,
	 * y) pairs, and pos picks the one drawn filled. Channel 1 is red, 2 green, 3 blue, and
	 * anything else light grey.
	 */
	public void updateCurveChannel(int top, int currentChannel, int channel, int count, int[] samples, int pos, float[] function) {
		top += ((int) (itemHeight * 4.5f) - curveEditorSize) / 2;
		
		paint.setStyle(Style.STROKE);
		
		if (channel == 1)
			paint.setARGB(255, 192, 0, 0);
		else if (channel == 2)
			paint.setARGB(255, 0, 192, 0);
		else if (channel == 3)
			paint.setARGB(255, 0, 0, 192);
		else
			paint.setARGB(255, 192, 192, 192);
		
		float scale;
		
		// Maps the 0..255 value range onto the editor: a size of 512 gives a scale of 2.
		scale = curveEditorSize / 256f;
		
		path.reset();
		float x = 0;
		// Values are flipped so higher outputs draw higher: a function value of 0 lands at top +
		// 255 * scale, near the bottom.
		float y = 255f - function[0];
		path.moveTo(leftMargin + x * scale, top + y * scale);
		for (int i = 1; i < function.length; i++) {
			x = i;
			y = 255f - function[i];
			path.lineTo(leftMargin + x * scale, top + y * scale);
		}
		canvas.drawPath(path, paint);

		// Control points are drawn only for currentChannel, so other channels show their curves
		// alone.
		if (currentChannel == channel)
			for (int i = 0; i < count; i++) {
				x = samples[i * 2];
				y = 255 - samples[i * 2 + 1];
				
				float dx;
				float dy;
				
				dx = leftMargin + x * scale;
				dy = top + y * scale;
				
				// The selected point is filled and stroked, and the others are outlines. The style
				// goes back to STROKE for the rest of the loop.
				if (i == pos) {
					paint.setStyle(Style.FILL_AND_STROKE);
					canvas.drawRect(dx - curveEditorPointSize, dy - curveEditorPointSize, dx + curveEditorPointSize, dy + curveEditorPointSize, paint);
					paint.setStyle(Style.STROKE);
				} else
					canvas.drawRect(dx - curveEditorPointSize, dy - curveEditorPointSize, dx + curveEditorPointSize, dy + curveEditorPointSize, paint);
			}
		
		paint.setStyle(Style.FILL);
	}
	
	/**
	 * Draws the color gradient square at leftMargin, centered vertically in four items. The bitmap
	 * is scaled by colorPickerGradientSize / 256, so a 256-pixel bitmap exactly fills the square.
	 * cx and cy are screen-pixel offsets from the square's top-left, not bitmap coordinates, and a
	 * white ring of radius colorPickerPointSize marks them.
	 */
	public void updateColorPicker(int top, int cx, int cy, Bitmap gradient) {
		top += (itemHeight * 4 - colorPickerGradientSize) / 2;	

		float scale;
		
		scale = colorPickerGradientSize / 256f;
		
		Matrix matrix = new Matrix();
		matrix.setTranslate(leftMargin, top);

		matrix.preScale(scale, scale);
		canvas.drawBitmap(gradient, matrix, null);
		
		paint.setARGB(255, 255, 255, 255);
		paint.setStyle(Style.STROKE);
		canvas.drawCircle(leftMargin + cx, top + cy, colorPickerPointSize, paint);
		paint.setStyle(Style.FILL);
	}
	
	/**
	 * Draws the vertical color slider right-aligned to rightMargin, using the same top and scale
	 * as updateColorPicker so the two line up. offset is the marker's y in pixels from the
	 * slider's top.
	 */
	public void updateColorSlider(int top, int offset, Bitmap gradient) {
		int left = rightMargin - colorSliderGradientWidth;
		
		top += (itemHeight * 4 - colorPickerGradientSize) / 2;	

		float scale;
		
		scale = colorPickerGradientSize / 256f;
		
		Matrix matrix = new Matrix();
		matrix.setTranslate(left, top);
		
		matrix.preScale(scale, scale);
		canvas.drawBitmap(gradient, matrix, null);
		
		paint.setARGB(255, 255, 255, 255);
		
		int y;
		int s;
		
		y = top + offset;
		s = sliderIndicatorSize;
		
		// Draws two triangles at height y. The first points right with its tip on the gradient's
		// left edge; the second, drawn after left moves to the right edge, points left. With
		// sliderIndicatorSize 20, each is 15 wide and 20 tall.
		path.reset();
		path.moveTo(left - s * 0.75f, y - s * 0.5f);
		path.lineTo(left, y);
		path.lineTo(left - s * 0.75f, y + s * 0.5f);
		path.lineTo(left - s * 0.75f, y - s * 0.5f);
		
		left += colorSliderGradientWidth;
		
		path.moveTo(left + s * 0.75f, y - s * 0.5f);
		path.lineTo(left, y);
		path.lineTo(left + s * 0.75f, y + s * 0.5f);
		path.lineTo(left + s * 0.75f, y - s * 0.5f);

		
		canvas.drawPath(path, paint);
	}
	
	/**
	 * Three numbers, centered on the item's middle and at 0.7 buttonWidth to each side of it.
	 */
	public void updateColorValue(int top, int red, int green, int blue) {
		int descent;
		int width;
		
		descent = (int) (buttonHeight - (paint.descent() + paint.ascent())) / 2;

		width = (int) (buttonWidth * 0.7f);
		
		paint.setARGB(255, 192, 192, 192);
		paint.setTextAlign(Align.CENTER);
		String colorText;
		
		colorText = String.format(Locale.US, "%d", red);
		canvas.drawText(colorText, itemWidth / 2 - width, top + descent, paint);
		
		colorText = String.format(Locale.US, "%d", green);
		canvas.drawText(colorText, itemWidth / 2, top + descent, paint);

		colorText = String.format(Locale.US, "%d", blue);
		canvas.drawText(colorText, itemWidth / 2 + width, top + descent, paint);
		
		paint.setTextAlign(Align.LEFT);
	}
	
	/**
	 * A button 1.5 times buttonWidth wide at leftMargin, centered vertically. A null label leaves
	 * it blank.
	 */
	public void updateButton(int top, String label) {
		int descent;
		int width;

		top += (itemHeight - buttonHeight) / 2;
		
		descent = (int) (buttonHeight - (paint.descent() + paint.ascent())) / 2;
	
		width = (int) (buttonWidth * 1.5f);

		paint.setARGB(255, 64, 64, 64);
		canvas.drawRect(leftMargin, top, leftMargin + width, top + buttonHeight, paint);
		
		paint.setARGB(255, 192, 192, 192);
		if (label != null) {
			paint.setTextAlign(Align.CENTER);
			canvas.drawText(label, leftMargin + width / 2, top + descent, paint);
			paint.setTextAlign(Align.LEFT);
		}
	}
	
	/**
	 * A square button of side buttonHeight at leftMargin, with glyph 0 centered in it. The
	 * centering offset goes negative if the glyph is larger than the button.
	 */
	public void updateSpoidButton(int top) {
        top += (itemHeight - buttonHeight) / 2;

		paint.setARGB(255, 64, 64, 64);
		canvas.drawRect(leftMargin, top, leftMargin + buttonHeight, top + buttonHeight, paint);
		
		canvas.drawBitmap(glyphs[0], leftMargin + (buttonHeight - glyphs[0].getWidth()) / 2, top + (buttonHeight - glyphs[0].getHeight()) / 2, null);
	}
	
	/**
	 * Same square button, right-aligned to rightMargin, with glyph 1 centered in it.
	 */
	public void updateMoveButton(int top) {
        top += (itemHeight - buttonHeight) / 2;

		paint.setARGB(255, 64, 64, 64);
		canvas.drawRect(rightMargin - buttonHeight, top, rightMargin, top + buttonHeight, paint);
		
		canvas.drawBitmap(glyphs[1], rightMargin - buttonHeight + (buttonHeight - glyphs[1].getWidth()) / 2, top + (buttonHeight - glyphs[1].getHeight()) / 2, null);
	}
	
	/**
	 * Same right-aligned square button, with glyph 2.
	 */
	public void updateBrushButton(int top) {
        top += (itemHeight - buttonHeight) / 2;

		paint.setARGB(255, 64, 64, 64);
		canvas.drawRect(rightMargin - buttonHeight, top, rightMargin, top + buttonHeight, paint);
		
		canvas.drawBitmap(glyphs[2], rightMargin - buttonHeight + (buttonHeight - glyphs[2].getWidth()) / 2, top + (buttonHeight - glyphs[2].getHeight()) / 2, null);
	}
	
	/**
	 * Draws the gradient editor: the gradient bitmap scaled uniformly to
	 * gradientEditorSliderWidth, transparency stops above it and color stops below it. Each stop
	 * array holds pairs: an x offset in pixels from leftMargin, then either an opacity of 0..100
	 * or an ARGB color. The counts give how many pairs to read. The stop at currentTransparency or
	 * currentColor gets a dark pointer, and the others a white one.
	 */
	public void updateGradientEditor(int top, int transparencyCount, int currentTransparency, int[] transparency, int colorCount, int currentColor, int[] color, Bitmap gradient) {
		// Centers the editor, gradientEditorHeight tall, within a band 1.5 items high.
		top = (int) (top + (itemHeight * 1.5f - gradientEditorHeight) / 2f);
		
		int descent;
		
		// Not a text metric: this is the strip's vertical offset below top, which centers a strip
		// gradientEditorSliderHeight tall within one item.
		descent = (itemHeight - gradientEditorSliderHeight) / 2;

		paint.setARGB(255, 255, 255, 255);
		
		float scale;
		
		scale = (float) gradientEditorSliderWidth / gradient.getWidth();
		
		Matrix matrix = new Matrix();
		matrix.setTranslate(leftMargin, top + descent);
		matrix.preScale(scale, scale);
		canvas.drawBitmap(gradient, matrix, null);
		
		int s1;
		int s2;

		s1 = gradientEditorIndicatorSize;
		s2 = gradientEditorIndicatorSize / 2;
		
		int x;
		int y;
		
		y = top + descent;
		
		path.reset();
		
		for (int k = 0; k < transparencyCount; k++) {
			x = leftMargin + transparency[k * 2 + 0];
			int opacity = transparency[k * 2 + 1];
			int s;
			
			// Opacity becomes the grey level shown in the stop's swatch: 100 gives black, 0 gives
			// white, and 50 gives 255 - 127 = 128.
			s = 255 - (int) (opacity / 100.0f * 255.0f);
			
			if (k == currentTransparency)
				paint.setARGB(255, 64, 64, 64);
			else
				paint.setARGB(255, 255, 255, 255);
			
			path.reset();
			// A downward triangle whose tip touches the strip's top edge, with a white box of
			// height s1 above it and the grey swatch inset within that box.
			path.moveTo(x, y);
			path.lineTo(x - s2, y - s2);
			path.lineTo(x + s2, y - s2);
			path.lineTo(x, y);
			canvas.drawPath(path, paint);

			paint.setARGB(255, 255, 255, 255);
			canvas.drawRect(x - s2, y - s2 - s1, x + s2, y - s2, paint);

			paint.setARGB(255, s, s, s);
			canvas.drawRect(x - s2 * 0.8f, y - s2 - s1 * 0.9f, x + s2 * 0.8f, y - s2 - s1 * 0.1f, paint);
		}
		
		// Color stops hang from the strip's bottom edge, gradientEditorSliderHeight below its top.
		y += gradientEditorSliderHeight;
		
		for (int k = 0; k < colorCount; k++) {
			x = leftMargin + color[k * 2 + 0];
			int c = color[k * 2 + 1];

			if (k == currentColor)
				paint.setARGB(255, 64, 64, 64);
			else
				paint.setARGB(255, 255, 255, 255);

			// An upward triangle whose tip touches the strip's bottom edge, with a white box below
			// it holding the stop's color.
			path.reset();
			path.moveTo(x, y);
			path.lineTo(x - s2, y + s2);
			path.lineTo(x + s2, y + s2);
			path.lineTo(x, y);
			canvas.drawPath(path, paint);
			
			paint.setARGB(255, 255, 255, 255);
			canvas.drawRect(x - s2, y + s2, x + s2, y + s2 + s1, paint);

			// setColor uses the stop's full ARGB value, alpha included.
			paint.setColor(c);
			canvas.drawRect(x - s2 * 0.8f, y + s2 + .1f * s1, x + s2 * 0.8f, y + s2 + .9f * s1, paint);
		}
	}
	
	/**
	 * Draws an X whose arms span half buttonHeight, centered 0.8 buttonHeight right of leftMargin
	 * at the item's vertical middle. It is stroked, so FILL is restored afterwards.
	 */
	public void updateCancelButton(int top)
	{
		float cx;
		float cy;
		cx = leftMargin + buttonHeight * 0.8f;
		cy = itemHeight / 2 + top;
		float s = buttonHeight * 0.5f;
		
		path.reset();
		path.moveTo(cx - s * 0.5f, cy - s * 0.5f);
		path.lineTo(cx + s * 0.5f, cy + s * 0.5f);
		path.moveTo(cx + s * 0.5f, cy - s * 0.5f);
		path.lineTo(cx - s * 0.5f, cy + s * 0.5f);
		
		paint.setARGB(255, 192, 192, 192);		
		paint.setStyle(Style.STROKE);
		canvas.drawPath(path, paint);
		paint.setStyle(Style.FILL);
	}
	
	/**
	 * A check mark of the same size, mirrored to sit 0.8 buttonHeight left of rightMargin.
	 */
	public void updateOKButton(int top)
	{
		float cx;
		float cy;
		cx = rightMargin - buttonHeight * 0.8f;
		cy = itemHeight / 2 + top;
		float s = buttonHeight * 0.5f;
		
		path.reset();
		path.moveTo(cx - s * .7f, cy - s * .2f);
		path.lineTo(cx - s * .2f, cy + s * .4f);
		path.lineTo(cx + s * .7f, cy - s * .5f);
		
		paint.setARGB(255, 192, 192, 192);		
		paint.setStyle(Style.STROKE);
		canvas.drawPath(path, paint);
		paint.setStyle(Style.FILL);
	}
	
	/**
	 * Draws a gradient bitmap scaled uniformly so its width equals width. height only centers it
	 * in the item; the drawn height follows the bitmap's aspect ratio.
	 */
	public void updateGradient(int left, int top, int width, int height, Bitmap gradient) {
		top += (itemHeight - height) / 2;
		
		paint.setARGB(255, 255, 255, 255);
		
		float scale;
		
		scale = (float) width / gradient.getWidth();
		
		Matrix matrix = new Matrix();
		matrix.setTranslate(left, top);
		matrix.preScale(scale, scale);
		canvas.drawBitmap(gradient, matrix, null);		
	}
	
	public void updateGradientButton(int top, Bitmap gradient) {
		updateGradient(leftMargin, top, buttonWidth, buttonHeight, gradient);
	}
	
	/**
	 * Draws a preset gradient scaled to 0.9 of presetGradientSize wide and shifted right by
	 * offset. It is clipped to the strip between leftMargin and rightMargin, so scrolled-off parts
	 * stay hidden; save and restore keep the clip local.
	 */
	public void updatePresetGradient(int top, int offset, Bitmap gradient) {
		top += (itemHeight - presetGradientSize) / 2;
		canvas.save();
		canvas.clipRect(leftMargin, top, rightMargin, top + presetGradientSize);
		paint.setARGB(255, 255, 255, 255);
		float scale;
		scale = presetGradientSize * .9f / gradient.getWidth();
		
		Matrix matrix = new Matrix();
		matrix.setTranslate(leftMargin + offset, top);
		matrix.preScale(scale, scale);
		canvas.drawBitmap(gradient, matrix, null);
		
		canvas.restore();
	}
	
	/**
	 * Draws a position grid like updateCurveGrid, but centered horizontally in the item and
	 * vertically in four items, without the diagonal. A white ring marks (cx, cy), measured in
	 * pixels from the grid's top-left. The ring is drawn while the style is still STROKE, so it is
	 * an outline.
	 */
	public void updatePositionPicker(int top, int cx, int cy) {
		top += (itemHeight * 4 - positionPickerSize) / 2;
		
		int left = (itemWidth - positionPickerSize) / 2;
		
		paint.setStyle(Style.STROKE);
		
		int d1;
		int d2;
		
		d1 = positionPickerSize / 4;
		d2 = positionPickerSize / 2;
		
		paint.setARGB(255, 32, 32, 32);
		
		path.reset();
		for (int k = 0; k < 2; k++) {
			path.moveTo(left, top + d1 + d2 * k);
			path.lineTo(left + positionPickerSize, top + d1 + d2 * k);
		}
		for (int k = 0; k < 2; k++) {
			path.moveTo(left + d1 + d2 * k, top);
			path.lineTo(left + d1 + d2 * k, top + positionPickerSize);
		}
		canvas.drawPath(path, paint);
		
		paint.setARGB(255, 64, 64, 64);
		
		path.reset();
		for (int k = 0; k < 3; k++) {
			path.moveTo(left, top + d2 * k);
			path.lineTo(left + positionPickerSize, top + d2 * k);
		}
		for (int k = 0; k < 3; k++) {
			path.moveTo(left + d2 * k, top);
			path.lineTo(left + d2 * k, top + positionPickerSize);
		}
		canvas.drawPath(path, paint);
		
		paint.setARGB(255, 255, 255, 255);
		canvas.drawCircle(left + cx, top + cy, colorPickerPointSize, paint);
		paint.setStyle(Style.FILL);
	}

	/**
	 * x and y are centered half of 0.7 buttonWidth either side of the item's middle.
	 */
	public void updatePositionValue(int top, int x, int y) {
		int descent;
		int width;
		String valueText;
		
		descent = (int) (buttonHeight - (paint.descent() + paint.ascent())) / 2;

		width = (int) (buttonWidth * 0.7f);
		
		paint.setARGB(255, 192, 192, 192);
		paint.setTextAlign(Align.CENTER);
		
		valueText = String.format(Locale.US, "%d", x);
		canvas.drawText(valueText, itemWidth / 2 - width / 2, top + descent, paint);

		valueText = String.format(Locale.US, "%d", y);
		canvas.drawText(valueText, itemWidth / 2 + width / 2, top + descent, paint);
		
		paint.setTextAlign(Align.LEFT);
	}
	
	/**
	 * A square button at rightMargin with a filled dot of radius buttonHeight / 6.
	 */
	public void updateMask(int top) {
		top += (itemHeight - buttonHeight) / 2;
		
		paint.setARGB(255, 64, 64, 64);
		canvas.drawRect(rightMargin - buttonHeight, top, rightMargin, top + buttonHeight, paint);
		
		paint.setARGB(255, 192, 192, 192);
		canvas.drawCircle(rightMargin - buttonHeight / 2, top + buttonHeight / 2, buttonHeight / 6, paint);
	}
	
	/**
	 * A square button with three stroked horizontal lines. h, q and s use integer division before
	 * becoming floats: buttonHeight 50 gives 25, 12 and 8, so the lines sit 17, 25 and 33 below
	 * top, inset 12 from each side.
	 */
	public void updateAdjustment(int top) {
		top += (itemHeight - buttonHeight) / 2;
		
		paint.setARGB(255, 64, 64, 64);
		canvas.drawRect(rightMargin - buttonHeight, top, rightMargin, top + buttonHeight, paint);
		
		paint.setStyle(Style.STROKE);
		paint.setARGB(255, 192, 192, 192);

		float h;
		float q;
		float s;
		
		h = buttonHeight / 2;
		q = buttonHeight / 4;
		s = buttonHeight / 6;
		
		path.reset();
		path.moveTo(rightMargin - buttonHeight + q, top + h - s);
		path.lineTo(rightMargin - q, top + h - s);
		path.moveTo(rightMargin - buttonHeight + q, top + h);
		path.lineTo(rightMargin - q, top + h);
		path.moveTo(rightMargin - buttonHeight + q, top + h + s);
		path.lineTo(rightMargin - q, top + h + s);
		
		canvas.drawPath(path, paint);
		paint.setStyle(Style.FILL);
	}
}
