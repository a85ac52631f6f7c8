package com.valvalio.dialog

/**
 * The two choices of the "code not received" dialog: send the text message again, or ask for the
 * code by voice call.
 */
interface NotReceivedCodeDialogListener {
    fun onAgain()

    /**
     * The voice-call choice, distinct from onAgain's second text message.
     */
    fun onRequest()
}
