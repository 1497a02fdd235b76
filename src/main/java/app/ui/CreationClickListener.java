/*
 * Holds the MyCreation screen for VideoAdapter item clicks and adds no methods; ItemClickHandler
 * reads its creation field to play the chosen video.
 */
package app.ui;

import big.joker.slowmovideomaker.view.MyCreation;

public final class CreationClickListener implements VideoAdapter.ItemClickListener {
    public final MyCreation creation;

    public CreationClickListener(MyCreation creation) {
        this.creation = creation;
    }

}
