/*
 * Base activity that sets soft input mode 2 on its window at every resume, when a window exists.
 */
package app.callbacks;

import androidx.appcompat.app.AppCompatActivity;

public abstract class SoftInputActivity extends AppCompatActivity {

    @Override
    public void onResume() {
        super.onResume();
        if (getWindow() != null) getWindow().setSoftInputMode(2);
    }
}
