/*
 * Provides a text node backed by a RoundCornerTextView. The string, int, float and rp attribute
 * setters mostly record values in fields, or hand raw strings to mViewCache. onParseValueFinished
 * then applies everything recorded to the native view in one pass, scaled by mScaleFactor.
 * bindAdModel later picks one of four preset texts by the ad's display type, and it sets a
 * background color or loads a background image. It renders the chosen text through setRealText,
 * which handles HTML and a fixed line height.
 */
package com.vivo.mobilead.unified.base.interaction;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdData;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import java.io.File;

public class NativeTextView extends NativeViewBase {

    private RoundCornerTextView nativeText;
    private String text;
    private int textSize;
    private int textColor = Color.BLACK;
    private boolean isHtml = false;
    private float lineSpacingMultiplier = 1;
    private float lineSpacingExtra = 0;
    public NativeText.VVLineHeightSpannableStringBuilder spannableBuilder;
    /**
     * NaN means no fixed line height, and any number makes setRealText wrap the text in
     * spannableBuilder at that height times mScaleFactor.
     */
    private float fixedLineHeight = Float.NaN;
    private int lineCount;
    /**
     * This is an index into TextUtils.TruncateAt.values(), and -1 leaves ellipsizing unset.
     */
    private int ellipsizeIndex = -1;
    /**
     * Integer.MAX_VALUE marks a limit as unset, and so does -1 for maxEms.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    private int maxEms = -1;
    /**
     * onParseValueFinished reads these bits as follows: bit 0 is fake bold, bit 1 a bold-italic
     * typeface, bit 2 underline and bit 3 strike-through.
     */
    private int textStyleFlags;
    /**
     * Zero counts as unset, and in that case bindAdModel falls back to a default parsed color.
     */
    private int bgColor;
    private String bgImageUrl;
    /**
     * These are the candidate texts, and bindAdModel picks one by display type 1 to 4.
     */
    private String typeOneText;
    private String typeTwoText;
    private String typeThreeText;
    private String typeFourText;
    /**
     * This is the index passed to ImageBase.IMAGE_SCALE_TYPE.get.
     */
    public int scaleType = 1;

    /**
     * These keys are resolved by name from the string loader at construction, and setAttribute
     * checks them after the fixed numeric keys.
     */
    private int bgImageAttrId;
    private int linkAttrId;
    private int bgColorAttrId;
    private int textColorAttrId;
    private int typeOneAttrId;
    private int typeTwoAttrId;
    private int typeThreeAttrId;
    private int typeFourAttrId;

    public NativeTextView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        nativeText = new RoundCornerTextView(context.forViewConstruction());
        this.__mNative = nativeText;
        StringLoader mStringLoader  = context.getStringLoader();
        bgImageAttrId = mStringLoader.getStringId(Base64DecryptUtils.decrypt(new byte[]{  }, 157), false);
        linkAttrId = mStringLoader.getStringId(HexDecryptUtils.decrypt(new byte[]{   }, 37), false);
        bgColorAttrId = mStringLoader.getStringId(HexDecryptUtils.decrypt(new byte[]{  }, 6), false);
        textColorAttrId = mStringLoader.getStringId(Base64DecryptUtils.decrypt(new byte[]{ }, 210), false);
        typeOneAttrId = mStringLoader.getStringId(Base64DecryptUtils.decrypt(new byte[]{  }, 240), false);
        typeTwoAttrId = mStringLoader.getStringId(HexDecryptUtils.decrypt(new byte[]{ }, 98), false);
        typeThreeAttrId = mStringLoader.getStringId(HexDecryptUtils.decrypt(new byte[]{   }, 230), false);
        typeFourAttrId = mStringLoader.getStringId(HexDecryptUtils.decrypt(new byte[]{   }, 94), false);
    }

    @Override
    public void onParseValueFinished(float scaleRatio) {
        super.onParseValueFinished(scaleRatio);
        // In right-to-left layouts the gravity bits are mirrored before they are translated below.
        if (isRtl()) {
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }
        nativeText.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(scaleType));
        // A set maxEms takes precedence, and then maxWidth and maxHeight are not applied at all.
        // Otherwise each limit is applied only when set and is scaled first, so 200 with
        // mScaleFactor 1.5 becomes 300.
        if (maxEms != -1) {
            nativeText.setMaxEms(maxEms);
        } else {
            if (maxWidth != Integer.MAX_VALUE) {
                nativeText.setMaxWidth((int) (maxWidth * mScaleFactor));
            }
            if (maxHeight != Integer.MAX_VALUE) {
                nativeText.setMaxHeight((int) (maxHeight * mScaleFactor));
            }
        }
        // textSize is already in pixels from dp2px or rp2px, so it is applied with COMPLEX_UNIT_PX
        // after scaling.
        nativeText.setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, textSize * mScaleFactor);
        nativeText.setBorderTopLeftRadius((int) (mBorderTopLeftRadius * mScaleFactor));
        nativeText.setBorderTopRightRadius((int) (mBorderTopRightRadius * mScaleFactor));
        nativeText.setBorderBottomLeftRadius((int) (mBorderBottomLeftRadius * mScaleFactor));
        nativeText.setBorderBottomRightRadius((int) (mBorderBottomRightRadius * mScaleFactor));
        nativeText.setTextColor(textColor);
        // Anti-aliasing is always on. A textStyleFlags value of 13 (0b1101) adds fake bold,
        // strike-through and underline.
        int paintFlags = (textStyleFlags & 1) != 0 ? Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG : Paint.ANTI_ALIAS_FLAG;
        paintFlags = (textStyleFlags & (1 << 3)) != 0 ? paintFlags | Paint.STRIKE_THRU_TEXT_FLAG : paintFlags;
        paintFlags = (textStyleFlags & (1 << 2)) != 0 ? paintFlags | Paint.UNDERLINE_TEXT_FLAG : paintFlags;
        nativeText.setPaintFlags(paintFlags);

        // Bit 1 changes the typeface style to bold-italic, separately from the fake-bold paint
        // flag set by bit 0.
        if ((textStyleFlags & (1 << 1)) != 0) {
            nativeText.setTypefaceStyle(null, Typeface.BOLD_ITALIC);
        }

        // A zero or negative count leaves the view's own line setting untouched.
        if (lineCount > 0) {
            nativeText.setLines(lineCount);
        }

        if (ellipsizeIndex >= 0) {
            nativeText.setEllipsize(TextUtils.TruncateAt.values()[ellipsizeIndex]);
        }

        // Translates the node's gravity bits into Android Gravity. Horizontal takes the first set
        // bit among left, right and center (bits 0 to 2), and vertical the first among top, bottom
        // and center (bits 3 to 5). For example, 36 (0b100100) gives CENTER_HORIZONTAL |
        // CENTER_VERTICAL, and no set bits gives 0.
        int gravity = 0;
        if ((mGravity & (1 << 0)) != 0) {
            gravity |= Gravity.LEFT;
        } else if ((mGravity & (1 << 1)) != 0) {
            gravity |= Gravity.RIGHT;
        } else if ((mGravity & (1 << 2)) != 0) {
            gravity |= Gravity.CENTER_HORIZONTAL;
        }
        if ((mGravity & (1 << 3)) != 0) {
            gravity |= Gravity.TOP;
        } else if ((mGravity & (1 << 4)) != 0) {
            gravity |= Gravity.BOTTOM;
        } else if ((mGravity & (1 << 5)) != 0) {
            gravity |= Gravity.CENTER_VERTICAL;
        }
        nativeText.setGravity(gravity);
        nativeText.setLineSpacingValues(lineSpacingExtra, lineSpacingMultiplier);
        // Null or empty text is passed on as an empty string.
        if (!TextUtils.isEmpty(text)) {
            setRealText(text);
        } else {
            setRealText("");
        }
    }

    /**
     * The string goes through Html.fromHtml when isHtml is set. It is then set directly, or, when
     * fixedLineHeight is a number, put into the reused spannableBuilder with that height scaled by
     * mScaleFactor.
     */
    public void setRealText(String str) {
        CharSequence charSequence = str;
        if (isHtml) {
            charSequence = Html.fromHtml(str);
        }
        if (!Float.isNaN(fixedLineHeight)) {
            if (spannableBuilder == null) {
                spannableBuilder = new NativeText.VVLineHeightSpannableStringBuilder();
            }
            spannableBuilder.setContent(charSequence, fixedLineHeight * mScaleFactor);
            nativeText.setText(spannableBuilder);
        } else {
            nativeText.setText(charSequence);
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // String values are handled only after the base class rejects the key. Most keys here
        // record the raw value in mViewCache under this view with a per-key type code instead of
        // applying it. Unknown keys keep ret false.
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (3556653 == key) {//text
                // When Utils.isEL accepts the value, it goes to mViewCache with code 2. Otherwise
                // it is kept as the literal text, and the bgImage and typeOne to typeFour keys
                // follow the same split.
                if (Utils.isEL(value)) {
                    mViewCache.put(this, 3556653, value, 2);
                } else {
                    text = value;
                }
                ret = true;
            } else if (-675792745 == key) {//该属性不做处理
                ret = true;
            } else if (-1003668786 == key) {//textSize
                mViewCache.put(this, -1003668786, value, 1);
                ret = true;
            } else if (-1063571914 == key) {//textColor
                mViewCache.put(this, -1063571914, value, 3);
                ret = true;
            } else if (-1048634236 == key) {//textStyle
                mViewCache.put(this, -1048634236, value, 8);
                ret = true;
            } else if (-515807685 == key) {//fixedLineHeight
                mViewCache.put(this, -515807685, value, 1);
                ret = true;
            } else if (bgImageAttrId == key) {//bgImage
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    bgImageUrl = value;
                }
                ret = true;
            } else if (linkAttrId == key) {//link
                // For this key only the Utils.isEL form is cached, and a plain value is dropped
                // but still reported as handled.
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                }
                ret = true;
            } else if (bgColorAttrId == key) {//bgColor
                mViewCache.put(this, key, value, 3);
                ret = true;
            } else if (textColorAttrId == key) {//textColor
                mViewCache.put(this, key, value, 3);
                ret = true;
            } else if (typeOneAttrId == key) {//typeOne
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    typeOneText = value;
                }
                ret = true;
            } else if (typeTwoAttrId == key) {//typeTwo
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    typeTwoText = value;
                }
                ret = true;
            } else if (typeThreeAttrId == key) {//typeThree
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    typeThreeText = value;
                }
                ret = true;
            } else if (typeFourAttrId == key) {//typeFour
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    typeFourText = value;
                }
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Returns early when the model, mContext or its construction context is null. Types 1, 2 and 4
     * use their preset text. Type 3 prefers a non-empty strategy description when
     * AdDisplayUtils.isVivoAdAllowed passes, and any other type leaves the text empty.
     */
    public void bindAdModel(AdData model) {
        if (null == model) {
            return;
        }
        if (null == mContext) {
            return;
        }
        Context context = mContext.forViewConstruction();
        if (null == context) {
            return;
        }
        int type = AdDisplayUtils.getAdDisplayType(context, model);
        String tv = "";
        if (type == 1) {
            tv = typeOneText;
        } else if (type == 2) {
            tv = typeTwoText;
        } else if (type == 3) {
            AdConfig strategy = model.getStrategy();
            if (AdDisplayUtils.isVivoAdAllowed(strategy)) {
                if (strategy != null) {
                    String btnText = strategy.getDesc();
                    if (!TextUtils.isEmpty(btnText)) {
                        tv = btnText;
                    }
                }
            }

            // The fallback also covers a type 3 ad whose strategy is null, not allowed or has an
            // empty description.
            if (com.vivo.advv.TextUtils.isEmpty(tv)) {
                tv = typeThreeText;
            }
        } else if (type == 4) {
            tv = typeFourText;
        }

        // Storing the chosen text means a later onParseValueFinished renders it again instead of
        // the template text.
        text = tv;
        final String picUrl = bgImageUrl;
        int color = bgColor;
        // This value is final because the onError callback below reads it.
        final int defaultBg;
        // A zero bgColor is treated as unset and replaced by a default color parsed from a
        // decrypted string.
        if (color == 0) {
            defaultBg = ColorUtils.parseColor(Base64DecryptUtils.decrypt(new byte[]{ }, 220));
        } else {
            defaultBg = color;
        }
        // With no image URL the color is applied at once. Otherwise the color is used only in
        // onError, and both success callbacks clear the background color to 0 before drawing the
        // image.
        if (com.vivo.advv.TextUtils.isEmpty(picUrl)) {
            nativeText.setTvBg(defaultBg);
        } else {
            ImageLoader.getInstance().load(picUrl, new ImageLoadCallback() {
                @Override
                public void onBitmap(String imageUrl, Bitmap bitmap) {
                    super.onBitmap(imageUrl, bitmap);
                    // The static accessor reaches the enclosing node's text view from inside the
                    // anonymous callback.
                    getNativeText(NativeTextView.this).setTvBg(0);
                    getNativeText(NativeTextView.this).setPicBg(bitmap);
                }

                @Override
                public void onFile(String imageUrl, byte[] obj, File file) {
                    super.onFile(imageUrl, obj, file);
                    getNativeText(NativeTextView.this).setTvBg(0);
                    getNativeText(NativeTextView.this).decodeImageSource(obj, file);

                }

                @Override
                public void onError(VivoAdError error) {
                    getNativeText(NativeTextView.this).setTvBg(defaultBg);
                }
            });
        }

        // The text is set whatever the outcome of the image load.
        setRealText(tv);
    }

    /**
     * Returns the wrapped RoundCornerTextView of the given node, which the bindAdModel callbacks
     * use.
     */
    public static RoundCornerTextView getNativeText(NativeTextView nativeText) {
        return nativeText.nativeText;
    }


    //用于rp
    @Override
    public boolean setRPAttribute(int key, float value) {
        // rp values are converted with rp2px and stored. They take effect the next time
        // onParseValueFinished or setRealText runs.
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            if (-1003668786 == key) {//textSize
                textSize = rp2px(value);
            } else if (-515807685 == key) {//fixedLineHeight
                fixedLineHeight = rp2px(value);
            } else {
                return false;
            }
            return true;
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        // The int rp overload also covers maxWidth and maxHeight, and any key not listed returns
        // false.
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            if (-515807685 == key) {//fixedLineHeight , rp , int
                fixedLineHeight = rp2px(value);
            } else if (-1003668786 == key) {//textSize,rp
                textSize = rp2px(value);
            } else if (400381634 == key) {//maxWidth,rp
                maxWidth = rp2px(value);
            } else if (-906066005 == key) {//maxHeight,rp
                maxHeight = rp2px(value);
            } else {
                return false;
            }
            return true;
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        // Size-like values go through Utils.dp2px, while colors, flags, counts and indices are
        // stored as given. Only key 390232059 acts on nativeText immediately, through setMaxLines,
        // and all the others wait for onParseValueFinished.
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (-1003668786 == key) {//textSize
                textSize = Utils.dp2px(value);
            } else if (-1063571914 == key) {//textColor
                textColor = value;
            } else if (-1048634236 == key) {//textStyle
                textStyleFlags = value;
            } else if (102977279 == key) {//lines
                lineCount = value;
            } else if (1554823821 == key) {//ellipsize
                ellipsizeIndex = value;
            } else if (506010071 == key) {
                isHtml = value > 0;
            } else if (-667362093 == key) {
                // Whole-number spacing values are widened to float and reach the view through
                // setLineSpacingValues.
                lineSpacingMultiplier = value;
            } else if (-1118334530 == key) {
                lineSpacingExtra = value;
            } else if (390232059 == key) {
                nativeText.setMaxLines(value);
            } else if (-515807685 == key) {
                fixedLineHeight = Utils.dp2px(value);
            } else if (400381634 == key) {
                maxWidth = Utils.dp2px(value);
            } else if (-906066005 == key) {
                maxHeight = Utils.dp2px(value);
            } else if (-1081163577 == key) {
                maxEms = value;
            } else if (-1877911644 == key) {
                scaleType = value;
            } else if (bgColorAttrId == key) {//bgColor
                // bindAdModel reads this color, so it has no effect until an ad model is bound.
                bgColor = value;
            } else if (textColorAttrId == key) {//textColor，不做处理
            } else {
                return false;
            }
            return true;
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, float value) {
        // In the float overload textSize is rounded before dp2px, so 14.6 becomes 15.
        // fixedLineHeight is converted without rounding.
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (-1003668786 == key) {//textSize
                textSize = Utils.dp2px(Math.round(value));
            } else if (key == -667362093) {
                lineSpacingMultiplier = value;
            } else if (key == -1118334530) {
                lineSpacingExtra = value;
            } else if (506010071 == key) {
                isHtml = value > 0;
            } else if (-515807685 == key) {
                fixedLineHeight = Utils.dp2px(value);
            } else {
                return false;
            }
            return true;
        }
        return ret;
    }

    public static class Builder implements ViewBase.IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            // Each build call returns a new node around a new RoundCornerTextView, so nodes never
            // share the native view.
            return new NativeTextView(context, cache);
        }
    }

}
