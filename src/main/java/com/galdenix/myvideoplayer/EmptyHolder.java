/*
 * Empty class with no fields, constructors or methods declared.
 */
package com.galdenix.myvideoplayer;

class EmptyHolder{
}
