/*
 * Holds six float values for one star particle and defines equals, hashCode and toString over all
 * six, so instances compare and print by value. The fields are final, so a particle never changes
 * after construction.
 */
package cn.fendemex.app.ui;


public final class StarParticle {
    public final float alphaOffset;
    public final float angle;
    public final float initialX;
    public final float initialY;
    public final float radius;
    public final float speed;

    public StarParticle(float initialX, float initialY, float radius, float speed, float angle, float alphaOffset) {
        this.initialX = initialX;
        this.initialY = initialY;
        this.radius = radius;
        this.speed = speed;
        this.angle = angle;
        this.alphaOffset = alphaOffset;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StarParticle)) {
            return false;
        }
        StarParticle starParticle = (StarParticle) other;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // Float.hashCode and keeps equal objects hashing alike.
        if (Float.compare(this.initialX, starParticle.initialX) == 0 && Float.compare(this.initialY, starParticle.initialY) == 0 && Float.compare(this.radius, starParticle.radius) == 0 && Float.compare(this.speed, starParticle.speed) == 0 && Float.compare(this.angle, starParticle.angle) == 0 && Float.compare(this.alphaOffset, starParticle.alphaOffset) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Horner form of ((((initialX*31 + initialY)*31 + radius)*31 + speed)*31 + angle)*31 +
        // alphaOffset over the float hashes; int overflow simply wraps.
        return Float.hashCode(this.alphaOffset) + (Float.hashCode(this.angle) + (Float.hashCode(this.speed) + (Float.hashCode(this.radius) + (Float.hashCode(this.initialY) + Float.hashCode(this.initialX) * 31) * 31) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder m = new StringBuilder("StarParticle(initialX=");
        m.append(this.initialX);
        m.append(", initialY=");
        m.append(this.initialY);
        m.append(", radius=");
        m.append(this.radius);
        m.append(", speed=");
        m.append(this.speed);
        m.append(", angle=");
        m.append(this.angle);
        m.append(", alphaOffset=");
        // The output looks like StarParticle(initialX=1.0, initialY=2.0, radius=3.0, speed=4.0,
        // angle=5.0, alphaOffset=0.5).
        return m.append(this.alphaOffset).append(')').toString();
    }
}
