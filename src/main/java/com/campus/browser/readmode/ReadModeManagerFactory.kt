/*
 * Supplies the lazy initializer that builds the shared ReadModeManager instance.
 */
package com.campus.browser.readmode

internal object ReadModeManagerFactory : () -> ReadModeManager {
    override fun invoke(): ReadModeManager = ReadModeManager()
}
