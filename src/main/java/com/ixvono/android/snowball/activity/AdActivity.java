/*
 * Shows a web page taken from the "url" intent extra, with a close view, an optional share menu
 * and sharing through OnekeyShare. onCreate runs protected steps in a fixed order: layout,
 * hardware acceleration, share image, view binding, WebView setup and the empty onSetupComplete
 * hook. Subclasses can replace the layout or the steps. The paused flag links onPause and onResume
 * so the WebView is resumed only after a pause. onDestroy tears the WebView down and nulls it, so
 * those methods skip it.
 */
package com.ixvono.android.snowball.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.SnowballApplication;
import com.ixvono.android.snowball.utils.UserSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

public class AdActivity extends BaseActivity {

    WebView webView;
    private String url;
    private boolean paused = false;
    ProgressBar progressBar;
    private OnekeyShare shareController;
    protected Handler handler = new ShareResultHandler(this);
    String imagePath;
    String title;
    private ImageView closeView;
    /**
     * False by default, so the share menu is inflated only when this is set before the options
     * menu is created.
     */
    boolean hasMenu = false;

    private void share(boolean silent, String platform) {
        // The controller is built once and reused; each call sets all of its fields again.
        if (this.shareController == null) {
            shareController = new OnekeyShare();
        }
        shareController.setTitle(this.title);
        shareController.setTitleUrl(this.url);
        shareController.setText(this.url);
        shareController.setImagePath(this.imagePath);
        shareController.setUrl(url);
        shareController.setFilePath(this.imagePath);
        shareController.setComment(getString(R.string.share));
        shareController.setSite(getString(R.string.app_name));
        shareController.setSiteUrl(url);
        shareController.setVenueName("demoapp");
        shareController.setVenueDescription(getString(R.string.best_app_of_social));
        UserSettings userSettings = UserSettings.getInstance();
        SnowballApplication.getInstance().requestLocation();
        shareController.setLatitude(userSettings.getLatitude());
        shareController.setLongitude(userSettings.getLongitude());
        shareController.setSilent(silent);
        shareController.setShareFromQQAuthSupport(false);
        // 指定分享平台
        if (platform != null) {
            shareController.setPlatform(platform);
        }
        shareController.setCallback(new SharePlatformListener(this));
        // 使用对话模式
        shareController.setDialogMode();
        shareController.setInstallUrl("http://demoapp.example/");
        shareController.setExecuteUrl("kakaoTalkTest://starActivity");
        shareController.show(this);
    }
    private void saveShareImage() {
        try {
            FileOutputStream fos = null;
            String root = com.mob.tools.utils.R.getCachePath(this, null);
            // The icon is written once as a JPEG at quality 100 into the share cache, and an
            // existing file is reused as is. Any failure leaves imagePath null, so the share
            // carries no image path.
            this.imagePath = root + "pic_beauty_on_sofa.jpg";
            File ofile = new File(this.imagePath);
            if (!ofile.exists()) {
                ofile.createNewFile();
                Bitmap pic = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon);
                fos = new FileOutputStream(ofile);
                pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch(Throwable t) {
            t.printStackTrace();
            imagePath = null;
        }
    }

    private void enableHardwareAcceleration() {
        int version = getSdkVersion();
        // getSdkVersion returns 0 when the version string does not parse, which skips the flag.
        if (version >= 14) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }
    
    /**
     * Layout hook. A replacement layout must still have the view ids that bindViews looks up.
     */
    protected int getLayoutId() {
    	return R.layout.ad_layou;
    }

    protected void bindViews() {
    	this.webView = (WebView) this.findViewById(R.id.pay_webview);
        progressBar = (ProgressBar) findViewById(R.id.loading_progressBar);
        closeView = (ImageView) findViewById(R.id.close_view);
    }

    @SuppressWarnings("deprecation")
	protected void setupWebView() {
    	this.url = this.getIntent().getStringExtra("url");
    	System.out.println("url =" + url);
    	closeView.setOnClickListener(new AdCloseClickListener(this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Network images are blocked when loading starts.
        webSettings.setBlockNetworkImage(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // setDisplayZoomControls exists from API 11. On those versions pinch zoom stays enabled
        // while the on-screen buttons are hidden.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            webView.getSettings().setDisplayZoomControls(false);
        }
        webView.setWebChromeClient(new AdWebChromeClient(this));
        webView.setWebViewClient(new AdWebViewClient(this));
        webView.setDownloadListener(new AdDownloadListener(this));
        webView.loadUrl(url);
    }

	public int getSdkVersion() {
		int ver = 0;
		try {
			// Build.VERSION.SDK is the version as a string; a parse failure is logged and gives 0.
			ver = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return ver;
	}

    protected void onSetupComplete() {

    }
    public void onClick(View v) {
    	
    }

    @SuppressLint("SetJavaScriptEnabled")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.getLayoutId());
        enableHardwareAcceleration();
        // The share image is prepared before any share can run, so imagePath is set in time.
        // setupWebView must follow bindViews because it uses webView and closeView.
        saveShareImage();
        this.bindViews();
        this.setupWebView();
        this.onSetupComplete();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (hasMenu) {
            getMenuInflater().inflate(R.menu.share, menu);
        }
        return true;
    }

    @SuppressWarnings("deprecation")
	@Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Loading a blank page and stopping ends page activity before the clients are detached
            // and the WebView destroyed. Nulling the field makes onPause and onResume skip it.
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView.setVisibility(View.GONE);
            webView = null;
        }
        paused = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.open_in_browser:
                if (!TextUtils.isEmpty(url)) {
                    String url = this.url;
                    if (!(url.startsWith("http://") || url.startsWith("https://"))) {
                        url = "http://" + url;
                    }
                    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (it.resolveActivity(getPackageManager()) != null) {
                        startActivity(it);
                    }
                    handled = true;
                }
                break;
            case R.id.share:
				// Sharing from the menu runs silently with no fixed platform.
				this.share(true, null);
				handled = true;
				break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @SuppressWarnings("deprecation")
	@Override
    public void onPause() {
        super.onPause();

        try {
            if (webView != null) {
                // WebView.onPause is called through reflection. Any failure is only logged, and
                // finally sets paused regardless.
                Method method = webView.getClass().getMethod("onPause");
                if (method != null) {
                    method.invoke(webView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            paused = true;
        }

        if (webView != null) {
            // pauseTimers pauses JavaScript timers for every WebView in the process; onResume
            // resumes them.
            webView.pauseTimers();
        }
    }

    @SuppressWarnings("deprecation")
	@Override
    public void onResume() {
        super.onResume();
        try {
            // The WebView's onResume is invoked only after onPause has run; paused is cleared
            // afterwards either way.
            if (paused && webView != null) {
                Method method = webView.getClass().getMethod("onResume");
                if (method != null) {
                    method.invoke(webView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            paused = false;
        }

        if (webView != null) {
            webView.resumeTimers();
        }
    }
}
