/*
 * Empty abstract type; one AccountManager constructor takes an instance of it and does not use it.
 */
package account;

public abstract class AccountBase
{
}
