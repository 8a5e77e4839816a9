/*
 * Empty abstract builder type that extends the Policy builder base without adding members.
 */
package app.model;

abstract class UriBuilderBase extends TextLookup.Entry.Policy.PolicyBuilderBase {}
