package p12f.exe.pasarelapagos.v1.objects.config;

import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.util.List;
import java.util.Map;

import p12f.exe.pasarelapagos.v1.objects.Aplicacion;
import p12f.exe.pasarelapagos.v1.objects.Descripcion;
import p12f.exe.pasarelapagos.v1.objects.Emisor;
import p12f.exe.pasarelapagos.v1.objects.Liquidacion;
import p12f.exe.pasarelapagos.v1.objects.Presentacion;

/**
 * Configuration of one payment suffix (sufijo) of an entity, reached through
 * ConfigEntidad.configSufijos by its oid. The collections are raw List and Map types, so the
 * element types come from the "objectMapPathV1" object map, not from Java, and callers must cast
 * the elements themselves. informarSIPCA, exentoPago and gastoGV have no initializers, so they are
 * false until set.
 */
public class ConfigSufijo {

/*
    <sufijo oid="0512" origen="0512">
        <emisor oid="OEG">Otras entidades de la Administración General del Estado</emisor>
        <descripcion>
        	<es>Autoliquidaciones varias Hacienda Alava-Araba</es>
		</descripcion>
        <modoPago>PUSH</modoPago>
        <informarSIPCA>
			false
		</informarSIPCA>        
		<entidadSIPCA>
			065
		</entidadSIPCA>        
		<exentoPago>false</exentoPago>
    	<gastoGV>true</gastoGV>
		<expedienteAsociado>
			<codigo>012216</codigo>
			<familia>2200</familia
		</expedienteAsociado>
		<ejercicioContable>
			<es>COR</es>
			<en>SIP</en>
		</ejercicioContable>        
        <conceptosPeticionPago>
        	<concepto orden="1">
                <descripcion>
                	<es>Autoliquidación del impuesto</es>
                </descripcion>
                <codigo>472</codigo>
                <importeTotal>15000</importeTotal>
			</concepto>
			..............
			<concepto orden="2">
                <descripcion>
                	<es>Autoliquidación del impuesto</es>
                </descripcion>
                <codigo>352</codigo>
                <importeTotal>3000</importeTotal>
			</concepto>
 		</conceptosPeticionPago>
        <imagenes>
            <imagen idioma="es">
            	<path>/images/0502/inicio.gif</path>
			</imagen>
            <imagen idioma="gn">
            	<path>/images/0502/inicio_eu.gif</path>
			</imagen>
		</imagenes>
        <mensajes>
            <mensaje idioma="es">
            	<cabecera>Explicación pago</cabecera>
            	<descripcion>En esta oficina autoliquidan y pagan los impuestos</descripcion>
       		</mensaje>
       		<mensaje idioma='eu'>
       			mia
       		</mensaje>
       		........
       	</mensajes>
	   <datosAdicionales>
	   		<datoAdicional orden="1">
				<clave>CODIGO CONCESION DERECHO</clave>
	            <descripcion>
	            	<es>Nº Expediente</es>
				</descripcion>
				<pista>
					<es>Poner esta pista</es>
				</pista>
				<editable>false</editable>
				<lineaIntegracion>
					<contenido>NEXPEDIENTE: </contenido>
					<prioridad>0</prioridad>
					<longitud>10</longitud>
					<fijo>false</fijo>
				</lineaIntegracion>
			</datoAdicional>
			....
			<datoAdicional orden="3">
				<clave>CODIGO CNAE</clave>
	            <descripcion>
	            	<es>Código CNAE</es>
				<pista>
					<es>Poner el CNAE</es>
				</pista>
				<editable>true</editable>
				<valorDefecto>50500</valorDefecto>
				<lineaIntegracion>
					<contenido>CNAE: </contenido>
					<prioridad>1</prioridad>
					<longitud>6</longitud>
					<fijo>true</fijo>
				</lineaIntegracion>
				<validacion>
					<expresionRegular>
						<validador  regex="^[0-9]{5}" />
					</expresionRegular>
				</validacion>
	        </datoAdicional>
	   </datosAdicionales>
 	   <datosAuxiliares>
			<dato>
				<clave>NRC</clave>
				<tipo>longitud=12</tipo>
			</dato>
		</datosAuxiliares>
      	<aplicacion>
			<nombre>P02EXPED</nombre>
			<token>TOKEN_PLACEHOLDER</token
		</token>
		<salidas>
			<estadoPago idioma="es">
				<url>https://apphost.example:8443/p02APLI/02/es/exp/01/0504/123456/8</url>
			</estadoPago>
			<resultadoPago idioma="es">
				<url>https://apphost.example:8443/p02APLI/02/es/exp/01/0504/123456/8</url>
			</resultadoPago>
			<errorPago idioma="es">
				<url>https://apphost.example:8443/p02APLI/02/es/exp/01/0504/123456/8</url>
			</errorPago>
		</salidas>
		<debeCumplimentarDatosFiscales>NUNCA</debeCumplimentarDatosFiscales>
		<consultaPagos>
			<usuario>USUARIO_PLACEHOLDER</usuario>
			<password>PASSWORD_PLACEHOLDER</password>
		</consultaPagos>
	</aplicacion>
	<presentacion>
		<clave>Diputación Foral de Alava</clave>
		<descripcion>PUNTO DE RECAUDACION DIFAL</descripcion>
		<idioma>es</idioma>
		<condicionPresentacionXsl>modoPago == 'push'</condicionPresentacionXsl>
		<paginaContenidos>
			<pista idioma="es">
				<textoLibre>
					<valor>
						<![CDATA[Puede encontrar la información para concesión del derecho mediante el portal de la Hacienda 1. Abrir portal<a href="https://portal.example/" target="_blank">aquí</a>. 2 Clic en el icono Normas de transporte <a href="https://documentos.example/normas" target="_blank">aquí</a> 3Clic en el icono Concesión del derecho 4 Nº expediente: GPT/....]]>
					</valor>
				</textoLibre>
			</pista>
			<paginaContenidos>
	</presentacion>        
	<liquidacion>
		<tipo>CONCEPTO_MODELO</tipo>
		<etiqueta>
			<es>Conceptos para pago liquidación</es>
		</etiqueta>
        <conceptosPeticionPago>
        	<concepto orden="1">
                <descripcion>
                	<es>Autoliquidación del impuesto</es>
                </descripcion>
                <codigo>472</codigo>
                <importeTotal>15000</importeTotal>
			</concepto>
			..............
			<concepto orden="2">
                <descripcion>
                	<es>Autoliquidación del impuesto</es>
                </descripcion>
                <codigo>352</codigo>
                <importeTotal>3000</importeTotal>
			</concepto>
 		</conceptosPeticionPago>
	</liquidacion>         -->		
 */
	
///////////////////////////////////////////////////////////////////////////////////////////
//  Campos del XML
///////////////////////////////////////////////////////////////////////////////////////////
	// Identificador
	public String oid;

    // Valores de emisor
    public Emisor emisor;

    // Descriptor que recogera una descripcion legible por el usuario de la finalidad del pago
    public Descripcion descripcion;
    
    // Determina si debe ser anotado el pago en sistema de tesoreria SIPCA. Por defecto es false.
    public boolean informarSIPCA;

    // Entidad SIPCA que se informa con los pagos
    public String entidadSIPCA;

    // Determina si el pago es exento. Por defecto es false.
    public boolean exentoPago;

    /**
     * Like the other flags, this is false unless it is set from the XML or in code.
     */
    public boolean gastoGV;

    // Modo de pago (p.ej. PUSH)
    public String modoPago;

    // Expediente asociado a los pagos
    public String expedienteAsociado;

    // Código de ejercicio contable para los pagos
    public String ejercicioContable;

    // Lista de conceptos peticion de pago 
    public List conceptosPeticionPago;
            
    // Map de imagenes disponibles para cada sufijo
    public Map imagenes;
    
    // Map de mensajes
    public Map mensajes;
    
    // Lista de contenido simple que puede ser puesto por el usuario para complementar el output 
    public List datosAdicionales;

    // Lista de datos calculado que seran añadidos a los datos adicionales durante la validacion 
    public List datosAuxiliares;

    // Datos de la aplicacion asociada al sufijo
    public Aplicacion aplicacion;

    // Instrucción para mostrar al usuario
    public Presentacion presentacion;

    // Tipo de liquidacion
    public Liquidacion liquidacion;

///////////////////////////////////////////////////////////////////////////////////////////
//  STATIC METHODS
///////////////////////////////////////////////////////////////////////////////////////////
    public static ConfigSufijo getObject(final String xml) throws XOMarshallerException {
    	// Reads with the same V1 map that toXML writes with, so a suffix produced by toXML can be
    	// read back here. No defaults or checks are applied beyond what the marshaller builds. The
    	// cast throws ClassCastException if the document maps to another class.
    	return (ConfigSufijo)XOManager.getObject(XMLProperties.get("p12f", "objectMapPathV1"), xml);
    }

///////////////////////////////////////////////////////////////////////////////////////////
//  INSTANCE METHODS
///////////////////////////////////////////////////////////////////////////////////////////
	public String toXML() throws XOMarshallerException {
        // Writes with the V1 map. The search classes use the "objectMapPath" key instead, so
        // objects from the two groups are marshalled through different maps.
        return XOManager.getXML(XMLProperties.get("p12f", 
    											  "objectMapPathV1"), 
    			 		        this);
    }
}
