/*
 * Returns a lambda that asks the requester for a gallery pick on each call.
 */
package cn.fendemex.app.screens.homework

import cn.fendemex.app.components.PermissionRequester

internal fun pickFromGalleryAction(permissionRequester: PermissionRequester): () -> Unit = {
    permissionRequester.pickFromGallery()
}
