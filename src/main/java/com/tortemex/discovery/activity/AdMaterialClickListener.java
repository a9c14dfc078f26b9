package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.fragment.MainFragment;
import com.tortemex.discovery.model.Advertisement;
import com.tortemex.discovery.toolbox.ActivityLauncher;

/**
 * 广告素材点击监听器
 */
class AdMaterialClickListener implements View.OnClickListener {
    /**
     * The activity.
     */
    final BaseActivity activity;
    /**
     * The advertisement.
     */
    final Advertisement advertisement;
    /**
     * The ad material.
     */
    final Advertisement.AdMaterialsEntity material;

    /**
     * Instantiates a new ad material click listener.
     *
     * @param activity      the activity
     * @param advertisement the advertisement
     * @param material      the material
     */
    AdMaterialClickListener(BaseActivity activity, Advertisement advertisement, Advertisement.AdMaterialsEntity material) {
        this.activity = activity;
        this.advertisement = advertisement;
        this.material = material;
    }

    /**
     * On click.
     *
     * @param v the v
     */
    @Override
    public void onClick(View v) {
        MainFragment.handleAdAction(activity, advertisement, 3);
        // 启动广告页
        ActivityLauncher.openWebView(activity, "", material.getAdAction().getUrl(), false, false);
    }
}
