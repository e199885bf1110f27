package app.dialog

/**
 * Dialog点击事件传递
 */
class DialogResult(val dialog: TipsDialog, val isPositive: Boolean)
