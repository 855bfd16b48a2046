// Stand-in of Minecraft's Vec3.
package net.minecraft.world.phys;

public class Vec3 {
    public final double x, y, z;

    public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
    public Vec3 subtract(Vec3 o) { return add(-o.x, -o.y, -o.z); }
    public Vec3 scale(double f) { return new Vec3(x * f, y * f, z * f); }
    public double length() { return Math.sqrt(x * x + y * y + z * z); }
    public Vec3 normalize() { double l = length(); return l < 1.0E-4 ? new Vec3(0, 0, 0) : scale(1 / l); }
    public double distanceToSqr(Vec3 o) { Vec3 d = subtract(o); return d.x * d.x + d.y * d.y + d.z * d.z; }
    public double distanceTo(Vec3 o) { return Math.sqrt(distanceToSqr(o)); }
    @Override public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
