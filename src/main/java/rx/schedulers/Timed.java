/*
 * Pairs a value with a timestamp and its time unit in an immutable object, with equality and
 * hashing over all three. A null value is allowed, but a null unit is rejected in the constructor.
 */
package rx.schedulers;

import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.TimeUnit;

public final class Timed<T> {
    final T value;
    final long time;
    final TimeUnit unit;

    public Timed(T value, long time, TimeUnit unit) {
        this.value = value;
        this.time = time;
        this.unit = ObjectHelper.requireNonNull(unit, "unit is null");
    }

    public long getTime() {
        return this.time;
    }

    public T getValue() {
        return this.value;
    }

    public int hashCode() {
        int i = 0;
        T t = this.value;
        if (t != null) {
            i = t.hashCode();
        }
        // The long time is folded to an int by XOR with itself shifted right by 31, and a null
        // value counts as 0. For value hash 0, time 5 and unit hash u, the result is (0*31 + 5)*31
        // + u = 155 + u.
        return (((i * 31) + ((int) ((this.time >>> 31) ^ this.time))) * 31) + this.unit.hashCode();
    }

    public boolean equals(Object o) {
        if (!(o instanceof Timed)) {
            return false;
        }
        Timed<?> t = (Timed) o;
        // Values and units are compared with null-tolerant equality, so two instances that hold
        // null values with the same time and unit are equal.
        if (ObjectHelper.equals(this.value, t.value) && this.time == t.time && ObjectHelper.equals(this.unit, t.unit)) {
            return true;
        }
        return false;
    }

    public String toString() {
        return "Timed[time=" + this.time + ", unit=" + this.unit + ", value=" + this.value + "]";
    }
}
