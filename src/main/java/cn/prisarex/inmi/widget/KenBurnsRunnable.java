/*
 * Advances the slideshow one step and then reposts the owner's runnable on the owner's handler.
 */
package cn.prisarex.inmi.widget;

class KenBurnsRunnable implements Runnable {
    final KenBurnsSupportView owner;

    KenBurnsRunnable(KenBurnsSupportView view) {owner = view;}

    @Override
    public void run() {
        owner.advance();
        // The delay leaves room for the fades, for example 10000 - 500 * 2 = 9000 ms.
        owner.handler.postDelayed(owner.runnable, owner.displayDuration - owner.fadeDuration * 2);
    }
}
