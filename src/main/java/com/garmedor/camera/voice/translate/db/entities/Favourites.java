/*
 * Declares an empty public class with no fields, methods or annotations.
 */
package com.garmedor.camera.voice.translate.db.entities;

public class Favourites {
}
