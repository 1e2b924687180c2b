package com.valvitor.guoko.shared.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Loads image URLs into SimpleDraweeViews; an empty URL clears the view.
 */
public class FrescoUtil {
    private static final int SMALL_PX = 200;

    /** For thumbnails and avatars: decoded at most SMALL_PX square. */
    public static void setImageSmall(SimpleDraweeView view, String url) {
        setImage(view, url, SMALL_PX, SMALL_PX);
    }

    public static void setImage(SimpleDraweeView view, String url) {
        view.setImageURI(url);
    }

    /** autoPlay starts an animated image at once. */
    public static void setImage(SimpleDraweeView view, String url, boolean autoPlay) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setAutoPlayAnimations(autoPlay)
                .setOldController(view.getController())
                .build());
    }

    /** Decodes the image resized to about width x height px. */
    public static void setImage(SimpleDraweeView view, String url, int width, int height) {
        if (url == null || url.isEmpty()) {
            view.setImageURI((Uri) null);
            return;
        }
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                        .setResizeOptions(new ResizeOptions(width, height)).build())
                .setOldController(view.getController())
                .build());
    }

    /**
     * Loads the image and veils it with black of the given alpha (0..255) when the SKU is off
     * shelf (status 0) or sold out (stock <= 0).
     */
    public static void setImgMask(SimpleDraweeView view, String url, int status, int stock, int maskAlpha) {
        setImage(view, url);
        boolean mask = status == 0 || stock <= 0;
        view.getHierarchy().setOverlayImage(mask ? new ColorDrawable(Color.argb(maskAlpha, 0, 0, 0)) : null);
    }

    public static void loadRvItemImg(BaseViewHolder helper, int viewId, String url) {
        SimpleDraweeView view = helper.getView(viewId);
        setImageSmall(view, url);
    }
}
