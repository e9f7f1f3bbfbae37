package app.module.clean.ui.main.adapter.anim;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

/**
 * Removed rows slide out to the left; added rows slide in from there.
 */
public class SlideItemAnimator extends SlideInLeftAnimator {
}
