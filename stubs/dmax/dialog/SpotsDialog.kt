// Stand-in for the dmax.dialog SpotsDialog library, which no registry here serves: the builder
// gives a plain AlertDialog with a progress indicator and a "Loading" word.
package dmax.dialog

import android.app.AlertDialog
import android.content.Context
import android.widget.ProgressBar

class SpotsDialog {
    class Builder {
        private lateinit var context: Context

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun build(): AlertDialog =
            AlertDialog.Builder(context).setMessage("Loading").setView(ProgressBar(context)).setCancelable(false).create()
    }
}
