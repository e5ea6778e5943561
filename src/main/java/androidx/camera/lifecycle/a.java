/*
 * Immutable key pairing a lifecycle owner with a camera identifier. Equality, hashing and text are
 * all built from both parts, so two keys made from an equal owner and an equal camera match in
 * hash-based maps.
 */
package androidx.camera.lifecycle;

import androidx.lifecycle.LifecycleOwner;

import camera.CameraIdentifier;

import com.google.gson.j;

public final class a {
    public final LifecycleOwner a;
    public final CameraIdentifier b;

    public a(LifecycleOwner lifecycleOwner, CameraIdentifier cameraId) {
        // A null owner or camera id is never stored: if the j.j call returns, the throw null that
        // follows raises a NullPointerException.
        if (lifecycleOwner == null) {
            j.j("Null lifecycleOwner");
            throw null;
        }
        this.a = lifecycleOwner;
        if (cameraId == null) {
            j.j("Null cameraId");
            throw null;
        }
        this.b = cameraId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof a) {
            a key = (a) obj;
            if (this.a.equals(key.a) && this.b.equals(key.b)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the owner hash first, then XORs in the camera hash, so keys that are equal under
        // equals always get equal hashes.
        return this.b.hashCode() ^ ((this.a.hashCode() ^ 1000003) * 1000003);
    }

    @Override
    public final String toString() {
        String lifecycleOwner = this.a.toString();
        String cameraId = this.b.toString();
        StringBuilder sb = new StringBuilder("Key{lifecycleOwner=");
        sb.append(lifecycleOwner);
        sb.append(", cameraId=");
        sb.append(cameraId);
        sb.append("}");
        return sb.toString();
    }
}
