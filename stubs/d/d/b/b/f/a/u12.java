// Stand-in for the ad library's ad loader builder: it records nothing and never loads.
package d.d.b.b.f.a;

import android.os.RemoteException;

public class u12 {
    public void a(m3 listener) throws RemoteException {}
    public void a(w0 options) throws RemoteException {}
    public void a(s02 listener) throws RemoteException {}
    public u12 h0() throws RemoteException { return this; }
}
