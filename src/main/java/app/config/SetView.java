/*
 * Base for views that expose their contents as a raw Set through getValues.
 */
package app.config;

import java.util.Set;

abstract class SetView {

  abstract Set getValues();

}
