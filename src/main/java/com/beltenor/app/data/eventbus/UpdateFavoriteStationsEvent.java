/*
 * Field-less event message; listeners act on its type alone.
 */
package com.beltenor.app.data.eventbus;

public class UpdateFavoriteStationsEvent {
}
