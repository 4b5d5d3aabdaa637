package com.elrovia.util;

/**
 * Elrovia guarda un campo de este tipo y no llama a ninguno de sus miembros.
 */
public class SystemUiHider {
}
