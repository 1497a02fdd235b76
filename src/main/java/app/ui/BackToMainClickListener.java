/*
 * Click handler that opens MainActivity from the MyCreation screen and then finishes MyCreation,
 * so that pressing back afterwards does not return to it.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import big.joker.slowmovideomaker.view.MainActivity;
import big.joker.slowmovideomaker.view.MyCreation;

public class BackToMainClickListener implements View.OnClickListener {
    public final MyCreation creation;

    public BackToMainClickListener(MyCreation creation) {
        this.creation = creation;
    }

    @Override
    public void onClick(View view) {
        creation.startActivity(new Intent(creation, MainActivity.class));
        creation.finish();
    }
}
