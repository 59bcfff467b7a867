package cn.prisarex.inmi.videobrowser;

/**
 * Forwards controller calls to the fragment. Both reset and goBack call fragment.updateNavButtons().
 */
class BrowserMainFragmentListener implements BrowserMainFragment.WebPageController {

    final BrowserMainFragment fragment;

    BrowserMainFragmentListener(BrowserMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reset() {
        fragment.updateNavButtons();
    }

    @Override
    public void goBack() {

        fragment.updateNavButtons();
    }
}
