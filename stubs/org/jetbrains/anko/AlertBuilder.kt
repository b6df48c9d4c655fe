// Stand-in for anko's AlertBuilder: builds an alert with a message and buttons, on
// android.app.AlertDialog.Builder.

package org.jetbrains.anko

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/**
 * Only a message and two buttons are declared; anko's AlertBuilder also offers a title, an icon,
 * items and custom views.
 */
interface AlertBuilder<out D : DialogInterface> {

    var message: CharSequence

    fun positiveButton(buttonText: Int, onClicked: (dialog: DialogInterface) -> Unit)

    fun negativeButton(buttonText: Int, onClicked: (dialog: DialogInterface) -> Unit)

    fun show(): D
}

internal class AndroidAlertBuilder(ctx: Context) : AlertBuilder<AlertDialog> {

    val builder = AlertDialog.Builder(ctx)

    override var message: CharSequence = ""
        set(value) {
            field = value
            builder.setMessage(value)
        }

    override fun positiveButton(buttonText: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    override fun negativeButton(buttonText: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonText) { dialog, _ -> onClicked(dialog) }
    }

    override fun show(): AlertDialog = builder.show()
}
