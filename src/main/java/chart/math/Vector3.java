/*
 * Implements a mutable three-component float vector. Apart from the constructors and cross, every
 * operation changes the receiver in place and returns nothing or a scalar. cross builds a new
 * instance. divide and normalize leave the vector unchanged when the divisor or length is zero, so
 * neither produces NaN from a zero.
 */
package chart.math;

/** The vector is a three dimensional vector. */
public final class Vector3 {
	public float x, y, z;

	public static final Vector3 ZERO = new Vector3(0, 0, 0);

	public static final Vector3 UNIT_X = new Vector3(1, 0, 0);
	public static final Vector3 UNIT_Y = new Vector3(0, 1, 0);

	public static final Vector3 UNIT_Z = new Vector3(0, 0, 1);

	public Vector3() {
	}

	public Vector3(Vector3 v) {
		copyFrom(v);
	}

	public Vector3(float x, float y, float z) {
		set(x, y, z);
	}

	/**
	 * Reads only the first three elements; a shorter array throws ArrayIndexOutOfBoundsException.
	 */
	public Vector3(float[] v) {
		this.set(v[0], v[1], v[2]);
	}

	public final void set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public final void setZero() {
		set(0, 0, 0);
	}

	public final void copyFrom(Vector3 v) {
		x = v.x;
		y = v.y;
		z = v.z;
	}

	public final void addComponents(float dx, float dy, float dz) {
		x += dx;
		y += dy;
		z += dz;
	}

	public final void add(Vector3 v) {
		x += v.x;
		y += v.y;
		z += v.z;
	}

	public final void subtract(Vector3 v) {
		x -= v.x;
		y -= v.y;
		z -= v.z;
	}

	public final void addScaled(Vector3 v, float scale) {
		x += v.x * scale;
		y += v.y * scale;
		z += v.z * scale;
	}

	public final void scale(float scale) {
		x *= scale;
		y *= scale;
		z *= scale;
	}

	public final void multiply(Vector3 v) {
		x *= v.x;
		y *= v.y;
		z *= v.z;
	}

	public final float dot(Vector3 v) {
		return x * v.x + y * v.y + z * v.z;
	}

	public final boolean hasPositiveDot(Vector3 v) {
		return dot(v) > 0;
	}

	/**
	 * Right-handed cross product, e.g. UNIT_X × UNIT_Y = (0, 0, 1); this and v are untouched.
	 */
	public final Vector3 cross(Vector3 v) {
		return new Vector3(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}

	public final void divide(float d) {
		if (d != 0) {
			x /= d;
			y /= d;
			z /= d;
		}
	}

	public final float lengthSquared() {
		return x * x + y * y + z * z;
	}

	public final float length() {
		return (float) Math.sqrt(lengthSquared());
	}

	/**
	 * Returns the length from before scaling: (3, 4, 0) becomes (0.6, 0.8, 0) and 5 is returned.
	 */
	public final float normalize() {
		float length = length();
		if (length != 0) {
			x /= length;
			y /= length;
			z /= length;
		}
		return length;
	}

	/**
	 * Squared distance, which skips the sqrt and is enough for comparing distances.
	 */
	public final float distanceSquared(Vector3 v) {
		float dx = (this.x - v.x);
		float dy = (this.y - v.y);
		float dz = (this.z - v.z);
		return dx * dx + dy * dy + dz * dz;
	}
}
