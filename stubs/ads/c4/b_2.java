// Stand-in for Play services' ObjectWrapper (short name c4.b_2).
package c4;

public class b_2<T> {
    public b_2(T object) {
    }
}
