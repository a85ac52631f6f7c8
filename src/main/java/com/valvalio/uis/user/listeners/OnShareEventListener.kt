/*
 * A callback contract that hands a ShareBean to its implementer.
 */
package com.valvalio.uis.user.listeners

import com.valvalio.beans.ShareBean

interface OnShareEventListener {
    fun onShareEvent(bean: ShareBean)
}
