package app.marker

interface Identifiable
