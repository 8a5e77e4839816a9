/*
 * An image view that scales its drawable to cover the whole frame and pins it to the bottom-right
 * corner, so any overflow is cut from the top and left edges.
 */
package com.ixvano.android.dcard.view.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

//画像の左上をトリムして表示するクラス
public class ImageCutTopLeftView extends AppCompatImageView {

    public ImageCutTopLeftView(Context context, AttributeSet attr){
        this(context, attr, 0);
    }

    public ImageCutTopLeftView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }


    /**
     * The matrix is rebuilt on every frame change, before super.setFrame, and only when a drawable
     * is set. For a 100x100 view and a 200x100 image, scale is max(0.5, 1.0) = 1.0 and the shift
     * is (100-200, 0) = (-100, 0), which hides the image's left half.
     */
    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        //Viewサイズ
        float width = r - l;
        float height = b - t;

        if(getDrawable() != null) {
            //画像サイズ
            float drawableWidth = getDrawable().getIntrinsicWidth();
            float drawableHeight = getDrawable().getIntrinsicHeight();

            //Viewを覆うように拡縮率を決める（はみ出た分はトリムされる）
            float scale = Math.max(width / drawableWidth, height / drawableHeight);
            //行列生成
            Matrix matrix = getImageMatrix();
            //拡縮
            matrix.setScale(scale, scale, 0 ,0);
            //右下にあわせて移動（左上がトリムされる）
            matrix.postTranslate(width - drawableWidth * scale, height - drawableHeight * scale);
            //セット
            setImageMatrix(matrix);
        }

        return super.setFrame(l, t, r, b);
    }
}
