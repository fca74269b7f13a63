/*
 * Draws the view's drawable clipped to a rounded rectangle by painting it through a BitmapShader
 * with one reusable Paint and Matrix. Each onDraw turns the current drawable into a bitmap and
 * scales it by a single factor so it covers the whole view. It then fills the view bounds with a
 * round rect of the current radius. The radius comes from the mut attribute at construction and
 * can later be changed with setRadius.
 */
package com.lorvelix;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.yysg.dddzz.vivo.R;

/**
 * 圆角图片控件，通过 Shader 绘制图片。
 */
public class RoundedShaderImageView extends AppCompatImageView {

    private BitmapShader shader;
    /**
     * 圆角矩形的矩形圆角半径。
     */
    private int radius = 10;
    /**
     * Shader 的 Matrix。
     */
    private Matrix matrix = new Matrix();
    /**
     * 绘制圆角矩形的画笔。
     */
    private Paint paint = new Paint();

    public RoundedShaderImageView(Context context) {
        this(context, null);
    }

    public RoundedShaderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 圆角图片控件构造函数，通过构造函数参数赋值属性。
     */
    public RoundedShaderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化画笔，使用抗锯齿
        paint.setAntiAlias(true);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        // Reads the single mut attribute at index 0 as a pixel offset with a default of 0. This
        // overwrites the field's initial 10, so a view declared without the attribute ends up with
        // square corners.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.mut});
        radius = typedArray.getDimensionPixelOffset(0, 0);
    }

    /**
     * 将 Drawable 转换为 Bitmap，用于绘制 Shader。
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables that are not BitmapDrawable are rendered into a new ARGB_8888 bitmap at their
        // intrinsic size. When a drawable reports no intrinsic size, as a plain color does, the
        // view's current width or height is used for that axis instead.
        int intrinsicWidth = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
        Bitmap createBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return createBitmap;
    }

    /**
     * 设置圆角矩形的圆角半径。
     */
    public void setRadius(int r) {
        radius = r;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }

        // A negative radius, which setRadius accepts unchecked, is clamped to 0 here, and the
        // field keeps the clamped value afterwards.
        if (radius < 0) {
            radius = 0;
        }

        // 将 drawable 转为 Bitmap 加入 BitmapShader，决定如何在控件上绘制图片
        Bitmap bitmap = toBitmap(getDrawable());
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // 计算缩放比例，使图片填满控件区域
        float scale = 1.0f;
        // Takes the larger of the two axis ratios so the image covers the view, anchored at the
        // top-left corner. For example, a 200x100 bitmap in a 100x100 view gives max(0.5, 1.0) =
        // 1.0, so the height fits exactly and the right 100 pixels fall outside. CLAMP would
        // repeat the edge pixels if any gap remained.
        if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
        }
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);

        paint.setShader(shader);

        // 绘制圆角矩形
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }
}
