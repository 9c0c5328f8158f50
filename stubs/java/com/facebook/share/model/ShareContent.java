// Stand-in for the Facebook SDK's ShareContent (base of the share models). Not the real library.
package com.facebook.share.model;

public abstract class ShareContent<P, E> {
}
