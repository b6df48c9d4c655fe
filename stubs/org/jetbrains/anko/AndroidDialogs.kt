// Stand-in for anko's dialog functions: alert (on android.app.AlertDialog.Builder) and
// indeterminateProgressDialog (an android.app.ProgressDialog, shown at once).

@file:JvmName("AndroidDialogsKt")

package org.jetbrains.anko

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface

fun Context.alert(init: AlertBuilder<DialogInterface>.() -> Unit): AlertBuilder<DialogInterface> =
        AndroidAlertBuilder(this).apply { init() }

fun Context.alert(message: CharSequence, title: CharSequence?, init: AlertBuilder<DialogInterface>.() -> Unit): AlertBuilder<DialogInterface> =
        AndroidAlertBuilder(this).apply {
            if (title != null) builder.setTitle(title)
            this.message = message
            init()
        }

/**
 * Unlike anko's version, this takes no title or init block; the dialog is still shown at once.
 */
fun Context.indeterminateProgressDialog(message: CharSequence): ProgressDialog =
        ProgressDialog(this).apply {
            isIndeterminate = true
            setMessage(message)
            show()
        }
