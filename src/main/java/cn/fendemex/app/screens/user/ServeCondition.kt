package cn.fendemex.app.screens.user

/**
 * Status of a settings row (SetItemDesign.status). No row of the settings screen sets one, so the
 * type carries nothing yet.
 */
class ServeCondition
