package com.ixvono.android.snowball.activity;

/**
 * Animation callbacks; only b, the callback used here for the end of the animation, does any work.
 */
class SplashAnimationListener implements com.b.a.a_2.a_3
{
    final SplashActivity activity;

    SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.a_2 animation) {
    }

    @Override
    public void b(com.b.a.a_2 animation) {
        activity.onSplashAnimationEnd();
    }

    @Override
    public void c(com.b.a.a_2 animation) {
    }

    @Override
    public void d(com.b.a.a_2 animation) {
    }
}
