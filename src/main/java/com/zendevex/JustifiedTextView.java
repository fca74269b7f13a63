package com.zendevex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.Logger;

public class JustifiedTextView extends TextView {
    private int baselineY;
    private int measuredWidth;

    private int lineCount;

    private int lineStart, lineEnd;
    private int nextLineStart, nextLineEnd;
    private float lineWidth;

    private String lineText;
    private String nextLineText;

    private int lineHeight;

    private float extraSpacing = 0;
    private int lineIndex = 0, nextLineIndex = 0;

    public JustifiedTextView(Context context) {
        super(context);
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public JustifiedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private float drawJustifiedLine(Canvas canvas, String text, float textWidth, int y, float x) {
        // Indented line: draw the indent prefix and skip the first three characters
        if (isIndentedLine(text)) {
            canvas.drawText(HexDecryptUtils.decrypt(new byte[]{}, 30), x, y, getPaint());
            x += StaticLayout.getDesiredWidth(HexDecryptUtils.decrypt(new byte[]{}, 174), getPaint());
            text = text.substring(3);
        }

        int lastIndex = text.length() - 1;
        int startIdx = 0;

        // Check for leading two full-width spaces (0x3000)
        if (text.length() > 2 && text.charAt(0) == 0x3000 && text.charAt(1) == 0x3000) {
            String firstTwoChars = text.substring(0, 2);
            float firstTwoCharsWidth = StaticLayout.getDesiredWidth(firstTwoChars, getPaint());

            canvas.drawText(firstTwoChars, x, y, getPaint());
            x += firstTwoCharsWidth;

            startIdx = 2;
        }
        float extraSpacing = 0;
        extraSpacing = (measuredWidth - textWidth) / lastIndex;
        for (int i = startIdx; i < text.length(); i++) {
            char ch = text.charAt(i);
            String currentText = String.valueOf(ch);
            float textWidthCurr = StaticLayout.getDesiredWidth(currentText, getPaint());

            canvas.drawText(currentText, x, y, getPaint());
            x += textWidthCurr + extraSpacing;
        }

        return extraSpacing;
    }

    // Reduces the spacing by a third when the text would reach the view's width
    private float computeWordSpacing(String nextLineText, float nextLineTextWidth, float extraSpacing) {
        if(nextLineText != null && !TextUtils.isEmpty(nextLineText)){
            char lastChar = nextLineText.charAt(nextLineText.length()-1);
            float lastCharWidth = StaticLayout.getDesiredWidth(String.valueOf(lastChar), getPaint());

            float totalWidth = nextLineTextWidth;
            for (int i = 0; i < nextLineText.length(); i++) {
                char ch1 = nextLineText.charAt(i);
                String currentText = String.valueOf(ch1);

                float textWidthCurr = StaticLayout.getDesiredWidth(currentText, getPaint());
                totalWidth = totalWidth + textWidthCurr + extraSpacing;
            }

            if(totalWidth + lastCharWidth >= measuredWidth){
                float reduceVal = extraSpacing/3;
                extraSpacing -= reduceVal;
            }

        }
        return extraSpacing;
    }


    private void resetState() {
        baselineY = 0;
        extraSpacing = 0;
        lineStart = 0; lineEnd = 0;
        nextLineStart = 0; nextLineEnd = 0; lineWidth = 0;
        lineText = ""; nextLineText = ""; lineHeight = 0;
        lineIndex = 0; nextLineIndex = 0;
    }

    // Draws the first two characters as they are, then the rest of the line after them
    private void drawLine(Canvas canvas, String text, float y) {
        if(text == null || text.isEmpty()){
            return;
        }
        if(text.length() < 2){
            return;
        }
        String newText = text.substring(0, 2);
        String remText = text.substring(2);
        canvas.drawText(newText, 0, y, getPaint());
        float x = StaticLayout.getDesiredWidth(newText.substring(0, 1), getPaint()) + StaticLayout.getDesiredWidth(newText.substring(1, 2), getPaint());

        if(isWrappedLine(remText) && lineIndex != lineCount - 1){
            extraSpacing = drawJustifiedLine(canvas, remText, lineWidth, baselineY, x);
        }else{
            drawSpacedText(canvas, remText, x);
        }
    }

private boolean isIndentedLine(String text) {
    return text.length() > 3 && text.charAt(0) == ' ' && text.charAt(1) == ' ';
}

    private void drawSpacedText(Canvas canvas, String text, float x) {
        if(extraSpacing < 0){
            extraSpacing = 0;
        }
        extraSpacing = computeWordSpacing(text, x, extraSpacing);
        for (int i = 0; i < text.length(); i++) {
            char ch1 = text.charAt(i);
            String currentText = String.valueOf(ch1);

            float textWidthCurr = StaticLayout.getDesiredWidth(currentText, getPaint());

            canvas.drawText(currentText, x, baselineY, getPaint());
            x += textWidthCurr + extraSpacing;
        }
    }

    private boolean isNumberedItem(String lineText) {
        if(lineText == null){
            return false;
        }
        return !lineText.isEmpty() && lineText.length() > 2 && Character.isDigit(lineText.charAt(0)) && lineText.charAt(1) == '.';
    }

    private boolean isWrappedLine(String text) {
        return text != null && text.length() != 0 && (text.charAt(text.length() - 1) != '\n');
    }
    @Override
    public void onDraw(Canvas canvas) {
        resetState();
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
         measuredWidth = getMeasuredWidth();
        String text = getText().toString();
        baselineY += (int) getTextSize();

        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 168) + (text != null ? "" + text.length() : Base64DecryptUtils.decrypt(new byte[]{}, 169)));

        Layout layout = getLayout();
        if (layout == null) return;

        Paint.FontMetrics fm = paint.getFontMetrics();
        lineHeight = (int) Math.ceil(fm.descent - fm.ascent);

        // Apply line spacing multiplier
        lineHeight = (int) ((lineHeight) * layout.getSpacingMultiplier() + layout.getSpacingAdd());
        lineCount = layout.getLineCount();
        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, '\u00e8'), HexDecryptUtils.decrypt(new byte[]{}, 123) + lineCount);

        if (lineCount == 1) {

            canvas.drawText(text, 0, baselineY, getPaint());

        } else if (lineCount > 1) {
            boolean twoLine = lineCount == 2;
            while (lineIndex < lineCount) {
                nextLineIndex = lineIndex + 1;
                if (nextLineIndex == lineCount - 1) {
                    Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 'l'), HexDecryptUtils.decrypt(new byte[]{}, 'F'));

                    lineStart = layout.getLineStart(lineIndex);
                    lineEnd = layout.getLineEnd(lineIndex);
                    nextLineStart = layout.getLineStart(nextLineIndex);
                    nextLineEnd = layout.getLineEnd(nextLineIndex);

                    Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, '\u00bb'), HexDecryptUtils.decrypt(new byte[]{}, '\u0010') + lineStart + HexDecryptUtils.decrypt(new byte[]{}, ',') + lineEnd);
                    Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, '\u00d4'), Base64DecryptUtils.decrypt(new byte[]{}, 'O') + nextLineStart + Base64DecryptUtils.decrypt(new byte[]{}, '\u0019') + nextLineEnd + HexDecryptUtils.decrypt(new byte[]{}, '\u00c8') + (nextLineEnd - nextLineStart));
                    if (nextLineEnd - nextLineStart < 3) {
                        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, '\u00e8'), HexDecryptUtils.decrypt(new byte[]{}, '\u0003'));
                        lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd - 1, getPaint());
                        lineText = text.substring(lineStart, lineEnd - 1);
                        nextLineText = text.substring(nextLineStart - 1, nextLineEnd);
                        Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, 'v'), Base64DecryptUtils.decrypt(new byte[]{}, '6') + nextLineText + HexDecryptUtils.decrypt(new byte[]{}, '\u00fb') + HexDecryptUtils.decrypt(new byte[]{}, '3') + lineText + Base64DecryptUtils.decrypt(new byte[]{}, 'z') + lineWidth);
                    } else {

                    Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, '\u00e0'), Base64DecryptUtils.decrypt(new byte[]{}, '9'));
                    lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                    lineText = text.substring(lineStart, lineEnd);
                    nextLineText = text.substring(nextLineStart, nextLineEnd);
                    Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, '\u0085'), HexDecryptUtils.decrypt(new byte[]{}, 'k') + nextLineText + Base64DecryptUtils.decrypt(new byte[]{}, 'W') + Base64DecryptUtils.decrypt(new byte[]{}, '[') + lineText + Base64DecryptUtils.decrypt(new byte[]{}, '\u00b0') + lineWidth);
                }
                if(twoLine && isNumberedItem(lineText)){
                    Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, '\u001e'), Base64DecryptUtils.decrypt(new byte[]{}, 'z'));

                    Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, 'L'), HexDecryptUtils.decrypt(new byte[]{}, '\u0086') + lineText + Base64DecryptUtils.decrypt(new byte[]{}, '\u00e0') + lineWidth + HexDecryptUtils.decrypt(new byte[]{}, '\u0084') + baselineY);
                    drawLine(canvas, lineText, baselineY);
                }else if (isWrappedLine(lineText)) {

                    extraSpacing = drawJustifiedLine(canvas, lineText, lineWidth, baselineY, 0);
                } else {
                    drawSpacedText(canvas, lineText, 0);
                }

                    baselineY += lineHeight;

                    drawSpacedText(canvas, nextLineText, 0);
                    break;
                } else {


                    lineStart = layout.getLineStart(lineIndex);
                    lineEnd = layout.getLineEnd(lineIndex);
                    lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());

                    Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, '\u00a4'), Base64DecryptUtils.decrypt(new byte[]{}, 'j') + (lineEnd - lineStart) + Base64DecryptUtils.decrypt(new byte[]{}, '\u00f6') + lineStart + Base64DecryptUtils.decrypt(new byte[]{}, '\u00e4') + lineEnd);
                    lineText = text.substring(lineStart, lineEnd);
                    if (lineIndex == 0 && isNumberedItem(lineText)) {
                    Logger.logDebugTraced(HexDecryptUtils.decrypt(new byte[]{}, '{'), HexDecryptUtils.decrypt(new byte[]{}, 'L'));

                    Logger.logDebugTraced(Base64DecryptUtils.decrypt(new byte[]{}, '\u008d'), Base64DecryptUtils.decrypt(new byte[]{}, '\u00a6') + lineText + HexDecryptUtils.decrypt(new byte[]{}, '\u0001') + lineWidth + HexDecryptUtils.decrypt(new byte[]{}, '\u00c0') + baselineY);
                    drawLine(canvas, lineText, baselineY);

                } else if (isWrappedLine(lineText) && lineIndex != lineCount - 1) {
                    extraSpacing = drawJustifiedLine(canvas, lineText, lineWidth, baselineY, 0);
                } else {
                    drawSpacedText(canvas, lineText, 0);
                }

                    baselineY += lineHeight;

            } lineIndex++;

        }
    }
}

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
