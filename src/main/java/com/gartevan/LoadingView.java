/*
 * Draws a loading indicator in a RelativeLayout: three rounded image views stacked in the centre,
 * a centred text label on top of them, and three small dot images near the right edge. The
 * constructor creates and adds the children, but their sizes stay unknown until onMeasure has seen
 * an EXACTLY size for both width and height. At that point startAnimations sizes every child,
 * builds one AnimatorSet per moving child into the animators list, and starts them all. This
 * happens once per instance. Detaching from the window cancels and drops those sets, and the two
 * colour setters only swap drawables.
 */
package com.gartevan;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.lorvelix.RoundedShaderImageView;
import com.yysg.dddzz.vivo.R;

import java.util.ArrayList;
import java.util.List;

import app.util.DensityUtils;

public class LoadingView extends RelativeLayout {
    /**
     * Holds every AnimatorSet started by startAnimations, so that onDetachedFromWindow can cancel
     * them.
     */
    private List<AnimatorSet> animators;
    private RoundedShaderImageView firstCircle;
    private RoundedShaderImageView secondCircle;
    private RoundedShaderImageView thirdCircle;
    private TextView label;
    private ImageView dotOne;
    private ImageView dotTwo;
    private ImageView dotThree;

    /**
     * Last EXACTLY size received from the parent; it stays 0 until such a spec arrives.
     */
    private int measuredWidth;
    private int measuredHeight;
    /**
     * Guards startAnimations so that it runs at most once per instance.
     */
    private boolean initialized;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    private void initViews() {
        firstCircle = new RoundedShaderImageView(getContext());
        secondCircle = new RoundedShaderImageView(getContext());
        thirdCircle = new RoundedShaderImageView(getContext());
        label = new TextView(getContext());
        dotOne = new ImageView(getContext());
        dotTwo = new ImageView(getContext());
        dotThree = new ImageView(getContext());

        // Children are drawn in the order they are added, so the label is drawn over the circles
        // and the dots are drawn over everything else.
        addView(firstCircle);
        addView(secondCircle);
        addView(thirdCircle);
        addView(label);
        addView(dotOne);
        addView(dotTwo);
        addView(dotThree);
        label.setBackgroundColor(Color.TRANSPARENT);
        label.setId(R.id.guh);
        label.setGravity(Gravity.CENTER);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextColor(Color.WHITE);
        // The text size is passed in pixels after converting 9 dp, so it follows screen density.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dpToPx(getContext(), 9.0F));
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animators = new ArrayList<>();
        initViews();
    }

    /**
     * Builds two 40-keyframe tracks that run together over 2000 ms and loop forever. The first
     * track rises from 0 to maxSize. The second track fades 0 up to 1, holds, and goes back down
     * to 0.
     */
    private AnimatorSet createFadeAnimator(View view, long delay, int maxSize) {
        AnimatorSet bouncer = new AnimatorSet();
        // Example: maxSize 300 gives oneSize 10 and topY about 8.29, so frame 34 reaches about
        // 281.7. The last five frames step by 2 through 292 to 300, ending exactly at maxSize.
        float oneSize = maxSize * 1.0f / 30;
        float topY = oneSize * 29 / 35;
        float[] yArr = new float[40];
        for (int i = 0; i < 35; i++) {
            yArr[i] = i * topY;
        }
        float inc = oneSize / 5;
        for (int i = 35, j = 1; i < 40; i++, j++) {
            yArr[i] = maxSize - oneSize + j * inc;
        }
        String firstProperty = HexDecryptUtils.decrypt(new byte[]{}, 174);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, firstProperty, yArr);
        float[] alphaArr = new float[]{0.0F, 0.15F, 0.2F, 0.3F, 0.4F, 0.5F, 0.6F, 0.7F, 0.8F, 0.9F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F,
                1.0F, 0.9583334F, 0.9166667F, 0.875F, 0.8333334F, 0.7916667F, 0.75F, 0.7083334F, 0.6666667F, 0.625F,
                0.5833334F, 0.5416667F, 0.5F, 0.45833334F, 0.4166667F, 0.375F, 0.33333334F, 0.2916667F, 0.25F,
                0.20833334F, 0.16666667F, 0.125F, 0.083333336F, 0.041666668F, 0.0F};
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(view, HexDecryptUtils.decrypt(new byte[]{}, 219), alphaArr);

        // Repeat is set on each ObjectAnimator rather than on the set, so each child loops by
        // itself after the set's start delay.
        anim2.setRepeatCount(Animation.INFINITE);
        anim3.setRepeatCount(Animation.INFINITE);

        bouncer.setDuration(2000);
        bouncer.setStartDelay(delay);
        bouncer.play(anim2).with(anim3);
        return bouncer;
    }

    private AnimatorSet createScaleAnimator(RoundedShaderImageView view, long delay, int width, int height) {
        // diff is two thirds of the gap between the view height and the circle height. Example:
        // measuredHeight 300 and height 200 give 66 after integer division, and with width 500 the
        // factors are about 1.13 and 1.33.
        int diff = (measuredHeight - height) * 2 / 3;
        float scaleX = (width + diff) * 1.0f / width;
        float scaleY = (height + diff) * 1.0f / height;
        AnimatorSet bouncer = new AnimatorSet();

        String firstProperty = HexDecryptUtils.decrypt(new byte[]{}, 193);
        // The middle keyframe lies two thirds of the way to the end factor: (1.33 - 1) * 2 / 3 + 1
        // is about 1.22.
        float[] scaleXValues = new float[]{1.0F, (scaleX - 1) * 2 / 3 + 1.0F, scaleX};
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, firstProperty, scaleXValues);
        String secondProperty = Base64DecryptUtils.decrypt(new byte[]{}, 125);
        float[] scaleYValues = new float[]{1.0F, (scaleY - 1) * 2 / 3 + 1.0F, scaleY};
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, secondProperty, scaleYValues);
        String thirdProperty = HexDecryptUtils.decrypt(new byte[]{}, 191);
        // This third track goes from 1 to 0.7 to 0 over the same 2000 ms.
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(view, thirdProperty, new float[]{1.0F, 0.7F, 0});

        anim1.setRepeatCount(Animation.INFINITE);
        anim2.setRepeatCount(Animation.INFINITE);
        anim3.setRepeatCount(Animation.INFINITE);

        bouncer.setDuration(2000);
        bouncer.setStartDelay(delay);
        bouncer.play(anim1).with(anim2).with(anim3);
        return bouncer;
    }

    /**
     * Makes a square dot one fifth of maxHeight, pinned to the parent's right edge and vertical
     * centre, then animates it across the space beside the circles.
     */
    private void placeDot(ImageView view, long delay, int maxWidth, int maxHeight) {
        int margin = DensityUtils.dpToPx(getContext(), 10.0F);
        LayoutParams params = new LayoutParams(maxHeight / 5, maxHeight / 5);
        int eleft = maxWidth / 2;
        int right = (measuredWidth - eleft) / 2;
        // Example: measuredWidth 600, maxWidth 500 and maxHeight 200 give right (600 - 250) / 2 =
        // 175 and a rightMargin of 175 - 50 = 125.
        params.rightMargin = right - maxHeight / 4;
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        view.setLayoutParams(params);

        int diff = (measuredWidth - maxWidth) / 2;
        // The travel distance is the margin minus half the free width minus 10 dp. Continuing the
        // example at density 3, that is 125 - 50 - 30 = 45 px.
        animators.add(createFadeAnimator(view, delay, (params.rightMargin - diff) - margin));
    }

    private void sizeCircle(RoundedShaderImageView view, int width, int height) {
        // The cast relies on addView having given the child RelativeLayout.LayoutParams by
        // default.
        LayoutParams border1Params = (LayoutParams) view.getLayoutParams();
        border1Params.width = width;
        border1Params.height = height;
        border1Params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(border1Params);
        view.setRadius(height / 2);
    }

    public TextView getLabel() {
        return label;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Any exception raised while cancelling is swallowed, so detaching cannot fail here.
        try {
            for (AnimatorSet animator : animators) {
                animator.cancel();
            }
            animators.clear();
        } catch (Exception ignored) {
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call measures the children first; this method then only records the EXACTLY
        // sizes, and AT_MOST or UNSPECIFIED specs leave the earlier values in place.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        }
        if (!initialized && measuredWidth > 0 && measuredHeight > 0) {
            initialized = true;
            // Example: 600 x 300 gives a height of 200 and a width of min(1000, 480) = 480, and
            // the width is never more than five times the height.
            int height = measuredHeight * 2 / 3;
            int width = measuredWidth * 4 / 5;
            width = Math.min(height * 5, width);
            startAnimations(width, height);
        }
    }

    private void startAnimations(int width, int height) {
        // Set initial size & create animation for each ring
        sizeCircle(thirdCircle, width, height);
        // The third circle is only sized and gets no animator. The first and second circles get
        // the same animation, with the second one 1000 ms behind, which is half the 2000 ms cycle.
        sizeCircle(firstCircle, width, height);
        animators.add(createScaleAnimator(firstCircle, 0, width, height));
        sizeCircle(secondCircle, width, height);
        animators.add(createScaleAnimator(secondCircle, 1000, width, height));

        // The label takes the same centred box as the circles, so its centred text sits in the
        // middle of them.
        RelativeLayout.LayoutParams params = (LayoutParams) label.getLayoutParams();
        params.height = height;
        params.width = width;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        label.setLayoutParams(params);

        // Set initial size, position and create animation for each dot
        dotOne.setImageResource(R.drawable.aq3);
        // Each dot starts 400 ms after the previous one, so the three bounce in sequence.
        dotTwo.setImageResource(R.drawable.aq3);
        dotThree.setImageResource(R.drawable.aq3);
        placeDot(dotOne, 0, width, height);
        placeDot(dotTwo, 400, width, height);
        placeDot(dotThree, 800, width, height);

        // The sets are started only after every one of them is built, so their start delays are
        // all counted from the same moment.
        for (AnimatorSet animatorSet : animators) {
            animatorSet.start();
        }
    }

    public void setThirdCircleColor(int color) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        thirdCircle.setImageDrawable(colorDrawable);
    }

    public void setCircleColor(int color) {
        // One ColorDrawable instance is shared by both circles.
        ColorDrawable colorDrawable = new ColorDrawable(color);
        firstCircle.setImageDrawable(colorDrawable);
        secondCircle.setImageDrawable(colorDrawable);
    }
}
