/*
 * Entities in these states are plain Int identifiers, not objects.
 */
package com.zalrovio.specgine

package object states {

  type Entity = Int
}
